/*
 * Returns the host activity's ViewModelStore for kind 0, otherwise its default view-model creation
 * extras.
 */
package app.ui

class ActivityViewModelExtrasLambda(val host: DailyVerseGridFragment, val kind: Int) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            0 -> host.requireActivity().viewModelStore
            else -> host.requireActivity().defaultViewModelCreationExtras
        }
}

/*
 * Alias for the home screen's generated data binding class.
 */
package layouts

typealias HomeBinding = app.databinding.HomeBinding

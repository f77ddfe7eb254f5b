/*
 * Names app.binding.GameBinding in this package; it is one type.
 */
package bindings

typealias GameBinding = app.binding.GameBinding

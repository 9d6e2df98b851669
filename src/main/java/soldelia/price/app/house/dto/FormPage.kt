/*
 * Pairs a page title with the list of fields shown on it.
 */
package soldelia.price.app.house.dto

data class FormPage(
    val title: String,
    val fields: List<FormField>
)

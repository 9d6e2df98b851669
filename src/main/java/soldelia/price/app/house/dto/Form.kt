/*
 * Holds a form as an ordered list of FormPage entries.
 */
package soldelia.price.app.house.dto

data class Form(val pages: List<FormPage>)

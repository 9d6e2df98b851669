/*
 * Holds mutable state for one media item: its local, remote and pending paths plus a loading flag.
 */
package soldelia.price.app.form.dto

data class FormMedia(
        var localPath: String = "",
        var remotePath: String = "",
        var pendingPath: String = "",
        var id: String = "",

        var loading: Boolean = false
)

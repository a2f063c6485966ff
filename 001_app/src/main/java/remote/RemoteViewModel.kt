package remote

import kotlinx.coroutines.flow.MutableStateFlow

/** The floating remote's selected panel, shared with app.ui7.RemoteViewModel; -1 is none. */
object RemoteViewModel {
    val selectedIndex = MutableStateFlow(-1)
}

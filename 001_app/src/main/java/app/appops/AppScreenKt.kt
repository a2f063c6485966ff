/*
 * Shows the app-ops screen: it gets or creates an AppViewModel, loads it again whenever the title,
 * subtitle or item list changes, and draws one of three states from that view model. A spinner
 * shows while loading, a retry prompt shows on error, and otherwise a pull-to-refresh list shows.
 * ShowPanel wraps content in a padded, full-width card.
 */
package app.appops

import android.app.Application
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.bridge.PermissionModel
import app.ui4.ShowSizedPanel
import app.toast.ToastHandler
import dev.talbera.atvtools.R
import org.kodein.di.compose.rememberInstance

@Composable
fun ShowPanel(
    permission: PermissionModel,
    shape: Shape,
    content: @Composable () -> Unit) {

    // The card fills the width with 4dp of horizontal and 2dp of vertical padding and takes the
    // shape the caller passes.
    Card(modifier = Modifier.fillMaxWidth().padding(4.dp,2.dp), shape = shape) {

        content()
    }


}



@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AppScreen(
    title: String,
    subtitle: String,
    items: List<String>){

    // The view model constructor needs an Application, so the application context is cast rather
    // than the activity context used.
    val context = LocalContext.current.applicationContext as Application
    // The factory runs only when no AppViewModel exists yet for the current ViewModelStoreOwner;
    // later recompositions get the same instance.
    val appViewModel = viewModel<AppViewModel> {
        AppViewModel(context)
    }

    val error = remember { mutableStateOf( false)  }
    // Delegated reads make this composable recompose when the view model's refreshing state
    // changes, which keeps the indicator in sync.
    val refreshing by appViewModel.refreshing
    val pullRefreshState = rememberPullRefreshState(refreshing, onRefresh = { appViewModel.refresh() })
    val toastHandler: ToastHandler by rememberInstance()

    // Keyed on all three inputs, so a change to any one cancels the running load and starts a new
    // one.
    LaunchedEffect(title, subtitle, items) {
        appViewModel.load(title, subtitle, items)
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // Loading is checked before error, so a retry shows the spinner again, and the list
        // appears only when neither state is set.
        if (appViewModel.loading.value){
            Column(
                modifier = Modifier.fillMaxWidth().fillMaxHeight(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressIndicator(modifier = Modifier.size(96.dp))
            }
        }else if(appViewModel.error.value){
            Column(
                modifier = Modifier.fillMaxWidth().fillMaxHeight(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(painter = painterResource(id = R.drawable.baseline_important_devices_24), contentDescription = null, modifier = Modifier.size(64.dp), tint = Color.Unspecified)
                Spacer(modifier = Modifier.size(8.dp))
                Text(text = stringResource(id = R.string.check_your_permissions))
                Spacer(modifier = Modifier.size(16.dp))
                // Retry loads the ops again, as the Permissions tab's Retry does.
                Button(onClick = { appViewModel.loadData(title) }) {
                    Text(text = stringResource(id = R.string.retry))
                }
            }
        }else{
            //if its not loading and does not contain an error show the list with pull to refresh
            Box(modifier = Modifier.pullRefresh(pullRefreshState)) {
                LazyColumn(
                    modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)),
                    contentPadding = PaddingValues(start = 4.dp, top = 0.dp, end = 4.dp, bottom = 48.dp)
                ) {
                    // Adds the rows from the view model inside the LazyColumn, with the toast
                    // handler passed along for the row actions.
                    appOpsItems(appViewModel, toastHandler)
                }
                // Drawn after the list in the same Box, so it sits above the list at the top
                // centre.
                PullRefreshIndicator(refreshing, pullRefreshState, Modifier.align(Alignment.TopCenter))
            }

        }

        // This uses the local error state, not the view model's, and draws over everything in the
        // outer Box.
        if (error.value) {
            ShowSizedPanel(0.dp, 0.dp, 0.dp, 0.dp, 0.dp, 0.dp)
        }
    }

}

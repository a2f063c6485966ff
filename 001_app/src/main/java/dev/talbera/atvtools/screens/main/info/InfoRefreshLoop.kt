/*
 * Polls every second until the calling coroutine is cancelled: each pass refreshes the view
 * model's info and state, then fetches the speed and stores its value as text.
 */
package dev.talbera.atvtools.screens.main.info

import dev.talbera.atvtools.App
import dev.talbera.atvtools.api.ResponseModel
import dev.talbera.atvtools.api.ServerApi
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

suspend fun refreshInfoLoop(viewModel: InfoViewModel) {
    while (true) {
        val logger = F6.d_2.a
        logger.m("InfoScreen")
        logger.a("Refreshing data")

        viewModel.refreshInfo()
        viewModel.refreshState()

        val api: ServerApi? = App.serverApi
        val speed = api?.getSpeed()

        // The enqueue call does not block, so a response may arrive after later passes have
        // started, and failures are ignored.
        speed?.enqueue(object : Callback<ResponseModel> {
            override fun onResponse(call: Call<ResponseModel>, response: Response<ResponseModel>) {
                response.body()?.let { viewModel.speed = it.value.toString() }
            }

            override fun onFailure(call: Call<ResponseModel>, t: Throwable) = Unit
        })

        delay(1000)
    }
}

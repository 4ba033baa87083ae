/*
 * Loads the remote app configuration and publishes the loading screen's state as LiveData:
 * progress, error flag, loaded config and retry button label. Observers react as loadAppConfig
 * moves these from loading to success or error.
 */
package com.pelreto.infiny

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelreto.infiny.codebase.InfinyAppConfig
import com.pelreto.infiny.codebase.InfinyRemoteAPI
import com.pelreto.infiny.codebase.Result
import kotlinx.coroutines.launch

class LoadAppConfigViewModel : ViewModel() {
	companion object {
		const val TAG = "LoadAppConfigViewModel"
	}

	val progressBarValue = MutableLiveData<Boolean>()
	val displayingError = MutableLiveData<Boolean>()
	val remoteAppConfig = MutableLiveData<InfinyAppConfig?>()
	val reloadingButtonMessage = MutableLiveData<String>()

	fun loadAppConfig(context: Context) {
		displayingError.value = false
		reloadingButtonMessage.value = "Cargando..."
		progressBarValue.value = true
		// viewModelScope runs on the main thread, so assigning value after getConfig resumes is
		// allowed, and the load is cancelled when the ViewModel is cleared.
		viewModelScope.launch {
			when (val configResult = InfinyRemoteAPI.shared.getConfig(context)) {
				is Result.Success -> {
					progressBarValue.value = false
					remoteAppConfig.value = configResult.data
				}
				is Result.Error -> {
					Log.e("LoadAppConfigViewModel", configResult.message, configResult.exception)
					displayingError.value = true
					reloadingButtonMessage.value = "Reintentar"
				}
			}
		}
	}
}

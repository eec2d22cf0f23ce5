package eu.ralnovik.android.data.models

import jl.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateDeviceResponse(
    val updateDevice: UpdateDevice
)

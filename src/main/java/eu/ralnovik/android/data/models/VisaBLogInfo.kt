/*
 * Holds a url, title and subtitle that Gson maps by @SerializedName, each with a default string.
 */
package eu.ralnovik.android.data.models

import com.google.gson.annotations.SerializedName

data class VisaBLogInfo (
    @SerializedName("url")
    val url: String = "https://www.finapp.example/",
    @SerializedName("title")
    val title: String = "Finapp",
    @SerializedName("subtitle")
    val subtitle: String = "Visiter le site"
)

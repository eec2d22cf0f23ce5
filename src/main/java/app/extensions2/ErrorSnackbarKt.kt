package app.extensions2

import android.view.View
import eu.ralnovik.android.data.models.ResponseWrapper

/** Shows the errors of [response] in a snackbar over [anchorView]. */
fun showErrorSnackbar(response: ResponseWrapper<Any?>, anchorView: View?) = response.showErrorSnackbar(anchorView)

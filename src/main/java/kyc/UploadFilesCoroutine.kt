/*
 * Uploads proof-of-address files, then calls refreshMe(true) when the response has data. When data
 * is null, it posts the errors, or an empty list if there are none, as a one-shot error event.
 */
package kyc

import app.vault.OneShot
import java.io.File
import app.cards.QueryBuilders

class UploadFilesCoroutine(private val viewModel: KycViewModel, private val files: List<File>) {
    suspend fun upload() {
        val builder = QueryBuilders.newQuery()
        builder.putVariable("FILES_UPLOAD", files)
        val response = viewModel.kycRepository.uploadProofOfAddress(builder)
        if (response.data == null) {
            viewModel.errorEvents.postValue(OneShot(response.errors.orEmpty()))
            return
        }
        viewModel.meRepository.refreshMe(true)
    }
}

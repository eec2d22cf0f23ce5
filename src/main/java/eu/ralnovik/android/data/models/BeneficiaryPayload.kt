package eu.ralnovik.android.data.models

/**
 * The data of the add, update and delete beneficiary mutations; each call fills its own field.
 */
data class BeneficiaryPayload(
    val addBeneficiary: AddBeneficiaryPayload? = null,
    val updateBeneficiary: UpdateBeneficiaryPayload? = null,
    val deleteBeneficiary: DeleteBeneficiaryPayload? = null
)

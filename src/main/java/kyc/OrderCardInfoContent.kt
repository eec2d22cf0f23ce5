package kyc

import app.dialogs.BaseCoroutineFragment

/**
 * The sheet the parent home opens from its order-card banner ("info"). Nothing in the tree says
 * what it shows yet: it is the sheet's body fragment, for LegacyBottomSheetFragment.
 */
class OrderCardInfoContent : BaseCoroutineFragment() {
    companion object {
        fun newInstance(): OrderCardInfoContent = OrderCardInfoContent()
    }
}

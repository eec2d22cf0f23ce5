package app.chat.ui

data class KListTransactionUiModel(val items: List<Element>) {
    sealed class Element {
        /**
         * clipContent turns on rounded outer corners for the group's first and last rows.
         */
        data class ItemList(val items: List<HomeState>, val clipContent: Boolean) : Element()
    }
}

package app.cards2

import eu.ralnovik.android.data.repositories.me.MeRepository2

/** Registered in appModule through ReceiptStoreFactory over the default [MeRepository2]; no caller reads a member of it yet. */
class ReceiptStore(val meRepository: MeRepository2)

package telvevo.ui

import eu.ralnovik.android.profile.telvevo.TelveVo
import eu.ralnovik.android.profile.telvevo.TelveVoViewModel

internal suspend fun saveBadge(
    viewModel: TelveVoViewModel,
    badgeType: TelveVo,
) {
    // Stores the ordinal as text, so reordering TelveVo entries changes what saved values mean.
    viewModel.kDataStore.putString("KEY_KARDY_BADGE", badgeType.ordinal.toString())
}

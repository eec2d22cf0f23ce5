package app.hub

import androidx.compose.runtime.Composable
import app.imageprogress.ImageProgressUiModel
import app.theme2.getColorsOld
import app.ui.label.KListUiModel
import app.ui.text.UiText
import eu.ralnovik.android.R

data class HubFragmentUiModel(
   val headerTitle: UiText,
   val largeCellUiModel: HubLargeCellUiModel,
   val featureListUiModel: HubFeatureListUiModel,
   val listUiModel: KListUiModel?
) {
   companion object {
      /**
       * This is composable because the colours come from getColorsOld(), which must be called
       * during composition. Every text in it is a fixed French string.
       */
      @Composable
      fun create(): HubFragmentUiModel {
         return HubFragmentUiModel(
            headerTitle = UiText.Raw("Parcourir", true),
            largeCellUiModel = HubLargeCellUiModel(
               title = UiText.Raw("Statistiques", true),
               amountText = UiText.Raw("109,41€", true),
               currentWeekSpendText = UiText.Raw("Dépensé cette semaine", true),
               travel = ImageProgressUiModel(
                  backgroundColor = getColorsOld().travelBackground,
                  progressColor = getColorsOld().travelProgress,
                  progress = 0.5f,
                  url = ""
               ),
               food = ImageProgressUiModel(
                  backgroundColor = getColorsOld().foodBackground,
                  progressColor = getColorsOld().foodProgress,
                  progress = 0.3f,
                  url = ""
               ),
               telecom = ImageProgressUiModel(
                  backgroundColor = getColorsOld().telecomBackground,
                  progressColor = getColorsOld().telecomProgress,
                  progress = 0.2f,
                  url = ""
               ),
               null,
               onClicked = {}
            ),
            featureListUiModel = HubFeatureListUiModel(
               itemList = listOf(
                  HubFeatureUiModel(
                     text = UiText.Raw("Dépose <br> de l'espèce", true),
                     backgroundColor = getColorsOld().telecomBackground,
                     iconResId = R.drawable.mask_group,
                     availability = HubFeatureUiModel.Availability.Enabled,
                     status = HubFeatureUiModel.Status2.Unlocked
                  ),
                  HubFeatureUiModel(
                     text = UiText.Raw("Trouve un <br>distributeur", true),
                     backgroundColor = getColorsOld().travelBackground,
                     iconResId = R.drawable.mask_group_blue,
                     availability = HubFeatureUiModel.Availability.Hidden,
                     status = HubFeatureUiModel.Status2.Unlocked
                  ),
                  HubFeatureUiModel(
                     text = UiText.Raw("Dépose <br> de l'espèce", true),
                     backgroundColor = getColorsOld().telecomBackground,
                     iconResId = R.drawable.mask_group,
                     availability = HubFeatureUiModel.Availability.Disabled,
                     status = HubFeatureUiModel.Status2.Locked
                  ),
                  HubFeatureUiModel(
                     text = UiText.Raw("Dépose <br> de l'espèce", true),
                     backgroundColor = getColorsOld().telecomBackground,
                     iconResId = R.drawable.mask_group,
                     availability = HubFeatureUiModel.Availability.Disabled,
                     status = HubFeatureUiModel.Status2.Locked
                  ),
                  HubFeatureUiModel(
                     text = UiText.Raw("Dépose <br> de l'espèce", true),
                     backgroundColor = getColorsOld().telecomBackground,
                     iconResId = R.drawable.mask_group,
                     availability = HubFeatureUiModel.Availability.Disabled,
                     status = HubFeatureUiModel.Status2.Locked
                  )
               )
            ),
            listUiModel = KListUiModel(
               listOf(
                  KListUiModel.ListEntry.HeaderEntry(
                     headerText = UiText.Raw("Autres fonctionnalités", true)
                  ),
                  KListUiModel.ListEntry.ItemListEntry(
                     items = listOf(
                        HubListItemReferral(
                           title = UiText.Raw("Invite tes amis", true),
                           subtitle = UiText.Raw("Jusqu'à 200€ offerts", true),
                           newAmount = UiText.Raw("20€", true),
                           onClicked = {}
                        ),
                        HubListItemUpvoty(
                           title = UiText.Raw("Voter pour les nouveautés", true),
                           subtitle = UiText.Raw("Et propose tes idées", true),
                           onClicked = HubEmptyLambda
                        )
                     ),
                     true
                  )
               )
            )
         )
      }
   }
}

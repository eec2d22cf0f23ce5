/*
 * Models what the hub screen shows and supplies one fixed sample of it. The data class gathers a
 * header title, a large statistics cell, a set of feature tiles and an optional list of further
 * entries. create() fills all four with hard-coded French text, theme colours and drawable
 * resources. Because create() is marked @Composable, it can only run inside composition, and that
 * is where HubComposableSingletons calls it to feed ReferralContent. Each call builds and returns
 * a new model, and nothing is cached here.
 */
package app.hub

import androidx.compose.runtime.Composable
import app.imageprogress.ImageProgressUiModel
import app.theme2.getColorsOld
import app.ui.label.KListUiModel
import app.ui.text.UiText
import eu.ralnovik.android.R

/**
 * listUiModel is nullable, so a screen can leave out the further-entries list entirely; the other
 * three parts are always required. As a data class, two models with equal fields compare equal.
 */
data class HubFragmentUiModel(
   val headerTitle: UiText,
   val largeCellUiModel: HubLargeCellUiModel,
   val featureListUiModel: HubFeatureListUiModel,
   val listUiModel: KListUiModel?
) {
   companion object {
      /**
       * Every colour comes from a separate getColorsOld() call at the point of use, so all tiles
       * and rings take the colours that call returns during the current composition.
       */
      @Composable
      fun create(): HubFragmentUiModel {
         // The sample covers several visual states. The statistics cell has three progress rings
         // at 0.5, 0.3 and 0.2, and its bottom-end slot is null. The five feature tiles include
         // one Enabled and Unlocked, one Hidden and Unlocked, and three identical Disabled and
         // Locked. The extra list has a header followed by two items. Every click handler does
         // nothing: two are inline {} lambdas, and the upvote one reuses HubEmptyLambda.
         return HubFragmentUiModel(
            headerTitle = UiText.DynamicString("Parcourir", true),
            largeCellUiModel = HubLargeCellUiModel(
               title = UiText.DynamicString("Statistiques", true),
               price = UiText.DynamicString("109,41€", true),
               priceSubtitle = UiText.DynamicString("Dépensé cette semaine", true),
               iconProgressTopStart = ImageProgressUiModel(
                  backgroundColor = getColorsOld().backgroundSecondary2,
                  progressColor = getColorsOld().accentLightBlue1,
                  progressPercent = 0.5f,
                  imageUrl = ""
               ),
               iconProgressTopEnd = ImageProgressUiModel(
                  backgroundColor = getColorsOld().backgroundSecondary2,
                  progressColor = getColorsOld().accentLime1,
                  progressPercent = 0.3f,
                  imageUrl = ""
               ),
               iconProgressBottomStart = ImageProgressUiModel(
                  backgroundColor = getColorsOld().backgroundSecondary2,
                  progressColor = getColorsOld().backgroundPurple1,
                  progressPercent = 0.2f,
                  imageUrl = ""
               ),
               iconProgressBottomEnd = null,
               onClick = {}
            ),
            featureListUiModel = HubFeatureListUiModel(
               list = listOf(
                  HubFeatureUiModel(
                     title = UiText.DynamicString("Dépose <br> de l'espèce", true),
                     backgroundColor = getColorsOld().backgroundSecondary2,
                     imageRes = R.drawable.mask_group,
                     availability = HubFeatureUiModel.Availability.Enabled,
                     status = HubFeatureUiModel.Status.Unlocked
                  ),
                  HubFeatureUiModel(
                     title = UiText.DynamicString("Trouve un <br>distributeur", true),
                     backgroundColor = getColorsOld().backgroundSecondary2,
                     imageRes = R.drawable.mask_group_blue,
                     availability = HubFeatureUiModel.Availability.Hidden,
                     status = HubFeatureUiModel.Status.Unlocked
                  ),
                  HubFeatureUiModel(
                     title = UiText.DynamicString("Dépose <br> de l'espèce", true),
                     backgroundColor = getColorsOld().backgroundSecondary2,
                     imageRes = R.drawable.mask_group,
                     availability = HubFeatureUiModel.Availability.Disabled,
                     status = HubFeatureUiModel.Status.Locked
                  ),
                  HubFeatureUiModel(
                     title = UiText.DynamicString("Dépose <br> de l'espèce", true),
                     backgroundColor = getColorsOld().backgroundSecondary2,
                     imageRes = R.drawable.mask_group,
                     availability = HubFeatureUiModel.Availability.Disabled,
                     status = HubFeatureUiModel.Status.Locked
                  ),
                  HubFeatureUiModel(
                     title = UiText.DynamicString("Dépose <br> de l'espèce", true),
                     backgroundColor = getColorsOld().backgroundSecondary2,
                     imageRes = R.drawable.mask_group,
                     availability = HubFeatureUiModel.Availability.Disabled,
                     status = HubFeatureUiModel.Status.Locked
                  )
               )
            ),
            listUiModel = KListUiModel(
               listOf(
                  KListUiModel.ListEntry.HeaderEntry(
                     title = UiText.DynamicString("Autres fonctionnalités", true)
                  ),
                  KListUiModel.ListEntry.ItemListEntry(
                     items = listOf(
                        HubListItemReferral(
                           title = UiText.DynamicString("Invite tes amis", true),
                           subtitle = UiText.DynamicString("Jusqu'à 200€ offerts", true),
                           buttonText = UiText.DynamicString("20€", true),
                           onClickReferral = {}
                        ),
                        HubListItemUpvoty(
                           title = UiText.DynamicString("Voter pour les nouveautés", true),
                           subtitle = UiText.DynamicString("Et propose tes idées", true),
                           onClickUpvoty = HubEmptyLambda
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

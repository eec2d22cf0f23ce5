/*
 * Builds and holds the settings screen for one card. On creation it fetches app constants and
 * loads the child's cards through the use case, then turns the card whose id matches cardId into a
 * credit-card UI model and menu groups, and replaces the whole state. loadCardSettings runs
 * separately and reads the repository again to pick one navigation effect: a coupon notice, one of
 * three KYC flows, or a physical card reorder. The constants field links the two paths. The init
 * coroutine writes it, so until that fetch finishes loadCardSettings sees null and treats the KYC
 * bypass as off.
 */
package app.cards

import androidx.lifecycle.viewModelScope
import app.constants.ConstantsEntity
import app.constants.ConstantsRepository2
import app.card.ui.KCreditCardDesign
import app.card.ui.KCreditCardInfo
import app.card.ui.KCreditCardUiModel
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.models.KycGlobalStatus
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import app.extensions2.canManageFamily
import app.extensions2.isAdult
import app.cards2.ChildCardsUseCase
import kotlinx.coroutines.launch
import app.ui.label.CellLayoutSpec
import app.ui.label.ComponentModel
import app.ui.label.KListUiModel
import app.ui.label.LabelContent
import app.ui.label.ListItem
import app.ui.text3.TextFactory
import app.cards.CardSettingsUiModel
import app.cards.DispatchFieldActionLambda
import app.cards.NoOpCallbackFour
import app.cards.NoOpCallbackThree
import app.cards.NoOpCallbackTwo
import app.cards.ToggleActionLambda
import app.util.DateUtils
import app.di2.StateViewModel
import java.util.Date

class CardSettingsViewModel(
    val childId: String,
    val cardId: String,
    private val getChildCardInteractor: ChildCardsUseCase,
    private val meRepository: MeRepository2,
    private val constantsRepository: ConstantsRepository2,
) : StateViewModel<CardSettingsViewModel.State>() {
    /**
     * A val holding one default State, handed out as the initial state. The update lambdas below
     * build new State values rather than modifying this one.
     */
    private val state = State()

    override fun createInitialState(): State = state

    /**
     * One-shot navigation events. loadCardSettings sends them through navigate.
     */
    sealed class Effect : StateViewModel.UiEvent {
        /**
         * Carries the child's profile first name. When no child resolves, it carries an empty
         * string.
         */
        data class OpenKyc(val chilName: String) : Effect()
        data object OpenKycTeen : Effect()
        data object OpenKycAdult : Effect()
        /**
         * Holds the result of meRepository.isParent() at the moment the effect is sent.
         */
        data class DisplayCouponActive(val isParent: Boolean) : Effect()
        data class OpenShortageCoupon(val isReorder: Boolean = false) : Effect()
        /**
         * isDeliveryPending comes from the estimated crafting and delivery dates computed in
         * loadCardSettings.
         */
        data class ReorderPhysicalCard(
            val cardId: String,
            val childId: String?,
            val isDeliveryPending: Boolean
        ) : Effect()

        data class ReorderVirtualCard(val cardId: String, val childId: String?) : Effect()

        data class OpenPhysicalRalveZo(val childId: String,
                              val cardId: String) : Effect()
        data class OpenVirtualRalveZo(val childId: String,
                              val cardId: String) : Effect()

        data class PinCode(val cardId: String) : Effect()
    }

    /**
     * Null until the init coroutine's fetch returns. It also stays null if that fetch yields no
     * data.
     */
    private var constants: ConstantsEntity? = null

    init {
        viewModelScope.launch {
            // This runs before loadChildCards in the same coroutine, so the card-building callback
            // always runs after the constants request has returned.
            constants = constantsRepository.fetchConstants(false).data
            // The first lambda receives a nullable card list and rebuilds the screen. The second
            // lambda keeps the current screen model and only clears cardModel, so the title and
            // settings groups stay visible without a card.
            getChildCardInteractor.loadChildCards(childId, {
                // A parent resolves the child by matching childId among the non-parent
                // memberships. Any other user is treated as the card holder, whatever childId
                // holds. When no membership matches, child is null and the displayed name becomes
                // empty.
                val child = if (meRepository.isParent()) {
                    meRepository.getNonParentMemberships()
                        .firstOrNull { it.member?.id == childId }?.member
                } else {
                    meRepository.getMe()
                }

                // A null list, or no card with this id, leaves card null. creditCardInfo is then
                // null, but the menu groups are still built.
                val card =
                    it?.firstOrNull { loopCard ->
                        loopCard.id == cardId
                    }

                updateState {
                    val title = TextFactory.resourceTextNoArgs(R.string.card_settings_title)

                    val creditCardInfo = card?.let { card ->
                        val name = child?.profile?.displayName() ?: ""

                        // A physical card's design string is matched exactly against the enum
                        // names. A string matching no entry falls back to BLACK. Virtual cards
                        // always use VIRTUAL, whatever their design field holds.
                        val design = if (card.typename != Card.Typename.VirtualCard)
                            KCreditCardDesign.entries.firstOrNull {
                                it.name == card.design
                            } ?: KCreditCardDesign.BLACK
                        else
                            KCreditCardDesign.VIRTUAL

                        val date =
                            DateUtils.parseDate(card.expirationAt)
                        val curDate = Date()
                        // Soon-expired needs both the backend flag and the current time strictly
                        // before the parsed expiry. After that instant, isExpired applies instead,
                        // so the two are never both true.
                        val isSoonExpired = card.isSoonExpired && date != null && curDate.before(date)
                        // A null parsed date counts as neither soon-expired nor expired.
                        val isExpired = date != null && curDate.after(date)

                        // The first matching case wins. Blocked outranks both expiry labels, and
                        // the virtual label appears only when no other case applies. An active,
                        // unexpired physical card gets a null tag.
                        val label = when {
                            card.blocked -> {
                                TextFactory.resourceTextNoArgs(R.string.card_label_blocked)
                            }

                            isSoonExpired -> {
                                TextFactory.resourceTextNoArgs(R.string.card_expiration_status_label_soon)
                            }

                            isExpired -> {
                                TextFactory.resourceTextNoArgs(R.string.card_expiration_status_label_expired)
                            }

                            card.typename == Card.Typename.VirtualCard -> {
                                TextFactory.resourceTextNoArgs(R.string.common_virtual_card)
                            }

                            else -> null
                        }

                        // For example, visibleNumber "5355001122339876" gives "9876". A value
                        // shorter than four characters is kept whole, and null gives an empty
                        // suffix after the masked groups.
                        val last4Digits = card.visibleNumber?.takeLast(4) ?: ""
                        val numberFormatted = "**** **** **** $last4Digits"
                        val info =
                            KCreditCardInfo(
                                tag = label,
                                fullName = name,
                                cardNumber = numberFormatted
                            )
                        // The scheme string uses the same exact-name lookup as the design, falling
                        // back to VISA when no entry matches.
                        val scheme =
                            Card.Scheme.entries.firstOrNull {
                                it.name == card.scheme
                            } ?: Card.Scheme.VISA

                        // locked and empty both come from activatedAt being null or empty.
                        // activated only checks for non-null.
                        KCreditCardUiModel(
                            design = design,
                            info = info,
                            scheme = scheme,
                            locked = card.activatedAt.isNullOrEmpty(),
                            empty = card.activatedAt.isNullOrEmpty(),
                            blocked = card.blocked,
                            expiring = isSoonExpired,
                            expired = isExpired,
                            activated = card.activatedAt != null
                        )
                    }
                    // A missing card compares as not virtual, so the PIN row is shown in that
                    // case.
                    val isCardVirtual = card?.typename == Card.Typename.VirtualCard


                    val items = mutableListOf<KListUiModel>()

                    // The PIN row is built only for non-virtual cards. Otherwise the slot holds
                    // null, and filterNotNull drops it. A virtual card therefore shows only the
                    // help row.
                    val menuItems = listOf(
                        if (!isCardVirtual)
                            ListItem(
                                cellLayoutSpec = CellLayoutSpec.SettingsIconResource(
                                    iconRes = R.drawable.ic_padlock_open
                                ),
                                labelContent = LabelContent.LabelDescription(
                                    label = TextFactory.resourceTextNoArgs(R.string.card_settings_pin_title),
                                    description = TextFactory.resourceTextNoArgs(R.string.card_settings_pin_subtitle)
                                ),
                                componentModel = ComponentModel.IconText(
                                    imgRes = R.drawable.ic_back_right
                                ),
                                style = ListItem.ListItemStyle.LARGE,
                                onClick = DispatchFieldActionLambda(this@CardSettingsViewModel)
                            ) else null,
                        ListItem(
                            cellLayoutSpec = CellLayoutSpec.SettingsIconResource(
                                iconRes = R.drawable.ic_default_questionmark_circle,
                            ),
                            labelContent = LabelContent.LabelDescription(
                                label = TextFactory.resourceTextNoArgs(R.string.card_settings_help_title),
                                description = TextFactory.resourceTextNoArgs(R.string.card_settings_help_subtitle)
                            ),
                            componentModel = ComponentModel.IconText(
                                imgRes = R.drawable.ic_back_right
                            ),
                            style = ListItem.ListItemStyle.LARGE,
                            onClick = ToggleActionLambda(this@CardSettingsViewModel, isCardVirtual)
                        )
                    ).filterNotNull()

                    // This first group is always added, so items holds at least one group.
                    KListUiModel(
                        listOf(KListUiModel.ListEntry.ItemListEntry(menuItems, true))
                    ).also {
                        items.add(it)
                    }

                    // The reorder group is added only when canRemoveMembers() returns false. Its
                    // click handler receives isCardVirtual.
                    if (!meRepository.canRemoveMembers()) {
                        KListUiModel(
                            items = listOf(
                                KListUiModel.ListEntry.ItemListEntry(
                                    listOf(
                                        ListItem(
                                            cellLayoutSpec = CellLayoutSpec.SettingsIconResource(
                                                iconRes = R.drawable.ic_card_full,
                                                colorThemeColor = ThemeColor.iconNegative
                                            ),
                                            labelContent = LabelContent.Label(
                                                TextFactory.resourceTextNoArgs(
                                                    R.string.card_settings_reorder_title
                                                )
                                            ),
                                            componentModel = ComponentModel.IconText(
                                                imgRes = R.drawable.ic_back_right
                                            ),
                                            style = ListItem.ListItemStyle.SMALL,
                                            onClick = ApplyToggleLambda(isCardVirtual, this@CardSettingsViewModel)
                                        )
                                    ),
                                    true
                                )
                            )
                        ).also {
                            items.add(it)
                        }
                    }

                    // Returns a complete new State, discarding the default prebuilt model.
                    State(
                        State.Step.Screen(
                            CardSettingsUiModel(title = title, cardModel = creditCardInfo, settings = items)
                        )
                    )
                }
            }, { updateState { State(State.Step.Screen(it.step.model.copy(cardModel = null))) } })
        }
    }

    /**
     * Reads repository data synchronously each call rather than reusing what init computed. The
     * child lookup matches the one in init.
     */
    fun loadCardSettings() {
        val child = if (meRepository.isParent()) {
            val memberships = meRepository.getNonParentMemberships()
            memberships.firstOrNull { it.member?.id == childId }
                ?.member
        } else meRepository.getMe()

        // Takes the first of the resolved member's cards that has an estimated delivery or
        // crafting date. That card is not matched against cardId.
        val childCard =
            child?.cards?.nodes
                ?.firstOrNull { card -> card.estimatedDeliveryDate != null || card.estimatedCraftingDate != null }

        // Pending means the delivery date parses and is still in the future, or there is no
        // parsable delivery date but a crafting date parses. For example, a past delivery date
        // gives false. No qualifying card also gives false.
        val isDeliveryPending = childCard?.let { card ->
            val craftingDate =
                DateUtils.parseDate(card.estimatedCraftingDate)
            val deliveryDate = DateUtils.parseDate(card.estimatedDeliveryDate)
            (deliveryDate != null && Date().before(deliveryDate)) ||
                    (deliveryDate == null && craftingDate != null)
        } ?: false

        // KYC status and coupon come from the parent's own profile when the user is a parent.
        // Otherwise they come from the resolved member.
        val adminOrAgeVerified =
            if (meRepository.isParent()) meRepository.getMe()
            else child

        val applicationActivated = adminOrAgeVerified?.kyc?.globalStatus == KycGlobalStatus.APPROVED
        val kycApproved = applicationActivated


        val couponEndDate =
            adminOrAgeVerified?.subscription?.cardShortageCouponEndAt
        // The coupon counts as linked only when getDaysFromToday returns a positive number. A
        // result of zero or less, or a missing end date, gives false.
        val isCouponLinked = couponEndDate
            ?.let { endAt -> DateUtils.getDaysFromToday(endAt, true) > 0 }
            ?: false

        // True only when the flag is explicitly false. Null constants, null featureFlags or a null
        // flag all leave the bypass off.
        val shouldBypassKyc = constants?.featureFlags?.forceVelleVanKyc == false

        // The coupon case is checked first and needs approval or bypass plus a live coupon. The
        // KYC case runs when neither approval nor bypass holds. Every remaining combination
        // reorders. For example, unapproved with bypass and no coupon reaches the reorder.
        when {
            (kycApproved || shouldBypassKyc) && isCouponLinked -> {
                navigate(Effect.DisplayCouponActive(meRepository.isParent()))
            }

            !kycApproved && !shouldBypassKyc -> {
                when {
                    // canManageFamily is tested before isAdult, so a member matching both gets
                    // OpenKyc. A null member falls through to OpenKycTeen.
                    adminOrAgeVerified != null && adminOrAgeVerified.canManageFamily() ->
                        navigate(Effect.OpenKyc(child?.profile?.firstName ?: ""))

                    adminOrAgeVerified != null &&
                            adminOrAgeVerified.isAdult() -> navigate(Effect.OpenKycAdult)

                    else -> navigate(Effect.OpenKycTeen)
                }
            }

            else -> {
                // Always emits the physical reorder with this view model's cardId and childId,
                // even when the card is virtual.
                navigate(
                    Effect.ReorderPhysicalCard(
                        cardId = cardId,
                        childId = childId,
                        isDeliveryPending = isDeliveryPending
                    )
                )
            }
        }
    }

    /**
     * The default value is a full screen model: a BLACK VISA card with every flag false, and two
     * settings groups with fixed text and callback objects. It is shown until the first
     * updateState replaces it.
     */
    data class State(
        val step: Step.Screen = Step.Screen(
            CardSettingsUiModel(
                title = "".toTextFactory(),
                cardModel =
                    KCreditCardUiModel(
                        KCreditCardDesign.BLACK,
                        KCreditCardInfo(
                            "Expire bientot".toTextFactory(),
                            "Camille Durand",
                            "****  ****  ****  7493",
                        ),
                        Card.Scheme.VISA,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                    ),
                settings = listOf(
                    KListUiModel(
                        listOf(
                            KListUiModel.ListEntry.ItemListEntry(
                                listOf(
                                    ListItem(
                                        CellLayoutSpec.SettingsIconResource(
                                            R.drawable.ic_padlock_open
                                        ),
                                        LabelContent.LabelDescription(
                                            label = "Voir le code PIN".toTextFactory(),
                                            description = "Pour utiliser la carte physique".toTextFactory()
                                        ),
                                        ComponentModel.IconText(R.drawable.ic_back_right),
                                        ListItem.ListItemStyle.LARGE,
                                        NoOpCallbackTwo,
                                    ),
                                    ListItem(
                                        CellLayoutSpec.SettingsIconResource(
                                            R.drawable.ic_default_questionmark_circle
                                        ),
                                        LabelContent.LabelDescription(
                                            label = "Besoin d’aide".toTextFactory(),
                                            description = "Pour une question ou une assistance".toTextFactory()
                                        ),
                                        ComponentModel.IconText(R.drawable.ic_back_right),
                                        ListItem.ListItemStyle.LARGE,
                                        NoOpCallbackThree,
                                    ),
                                ),
                                true
                            )
                        )
                    ),
                    KListUiModel(
                        listOf(
                            KListUiModel.ListEntry.ItemListEntry(
                                listOf(
                                    ListItem(
                                        CellLayoutSpec.SettingsIconResource(R.drawable.ic_card_full),
                                        LabelContent.Label("Remplacer la carte".toTextFactory()),
                                        ComponentModel.IconText(R.drawable.ic_back_right,
                                        ),
                                        ListItem.ListItemStyle.SMALL,
                                        NoOpCallbackFour,
                                    ),
                                ),
                                true
                            )
                        )
                    ),
                )
            ),
        ),
    ) {
        // Screen is the only subtype, and State.step is typed as Screen directly, so callers read
        // step.model without a type check.
        sealed class Step {
            data class Screen(val model: CardSettingsUiModel) : Step()
        }
    }
}

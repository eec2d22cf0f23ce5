/*
 * Lets the user type an amount on a custom keypad to move money between their bank account and a
 * vault or cashback wallet; the direction comes from a boolean argument. Each key callback edits
 * the text in input, copies it into amount, and calls updateLabels. updateLabels enables the
 * validate button only for a positive amount within the limit, and shows the balance that would
 * remain. onViewCreated reads the arguments and the current user, then sets the labels, colors and
 * icons for both sides. The validate button hands this fragment to VaultDetailsSaveCoroutine,
 * which reads its internal fields.
 */
package hw

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.dialogs.BaseCoroutineFragment
import app.binding.FragmentVaultAddMoneyBinding
import app.ui2.viewBinding
import app.extensions2.iconResIdForEmoji
import eu.ralnovik.android.R
import eu.ralnovik.android.common.ui.view.CustomKeyboardView
import eu.ralnovik.android.data.models.CashbackWallet
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.models.MoneyAccount
import eu.ralnovik.android.data.models.Vault
import eu.ralnovik.android.home.HomeActivityViewModel
import app.extensions.fromHtml
import app.extensions.setSafeOnClickListener
import app.util.PriceFormatter
import kotlinx.coroutines.launch
import app.util.AmountFormatter
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import theme.getAccentColor
import app.ui.text3.resolveAttrResourceId
import app.di2.AccountViewModel
import app.vaults.flow.VaultViewModel
import java.math.BigDecimal
import java.text.DecimalFormat
import kotlin.math.floor
import kotlin.math.roundToInt

class VaultAddMoneyFragment : BaseCoroutineFragment(), CustomKeyboardView.Listener {
    internal val meViewModel: AccountViewModel by activityViewModel()
    internal val viewModel: VaultViewModel by activityViewModel()
    internal val homeViewModel: HomeActivityViewModel by activityViewModel()
    /**
     * Set from the "vault" argument in onViewCreated; null when no vault was passed.
     */
    internal var vault: Vault? = null
    internal var toBankAccount = false
    var listener: Listener? = null
    /** The tag of the bottom sheet that shows this screen. */
    val bottomSheetTag: String get() = javaClass.simpleName
    /**
     * The vault when one was passed, otherwise the user's cashback wallet.
     */
    internal var account: MoneyAccount? = null
    /**
     * Always the bank account's balance, in both directions; updateLabels computes the limit and
     * the remaining balance from it.
     */
    private var balance: Money? = null
    /**
     * Raw typed text using '.' as the decimal separator; it is shown with ',' instead, and amount
     * is parsed from it.
     */
    private var input: String = "0"
    internal var amount: Double = 0.0
    internal val binding by viewBinding(FragmentVaultAddMoneyBinding::bind)

    private fun setAmount(value: String) {
        input = value
        amount = value.toDouble()
        binding?.textPrice?.text = input.replace(".", ",")
    }

    private fun updateLabels() {
        val format = DecimalFormat("0.##€")
        val me = meViewModel.getMe()

        val bankAccount = me?.bankAccount

        // Sending to the bank is capped by the source account's balance; otherwise it is capped by
        // the bank balance. For example, with a balance of 50.0 and an amount of 60, the button is
        // disabled and tvLimit is shown.
        val maxAmount = when {
            toBankAccount -> account?.balance?.value ?: 0.0
            else -> balance?.value ?: 0.0
        }
        val isInValidRange = amount <= maxAmount
        binding?.btnValidate?.isEnabled = amount > 0 && isInValidRange
        binding?.tvLimit?.visibility = if (amount > 0 && !isInValidRange) View.VISIBLE else View.INVISIBLE
        // The displayed maximum uses the pattern 0.##€, so 12.50 is shown as 12.5€, with the
        // decimal separator taken from the default locale.
        binding?.tvLimit?.text = getString(R.string.common_maximum, format.format(
            when {
                toBankAccount -> account?.balance?.value ?: 100
                bankAccount == null -> 100
                else -> bankAccount.balance?.value ?: 100
            }
        ))
        // The result is rounded to cents. For example, a bank balance of 10.0 minus 3.33 sent to a
        // vault gives 6.67.
        val after = (if (toBankAccount) (balance?.value ?: 0.0) + amount
                     else (balance?.value ?: 0.0) - amount).times(100).roundToInt() / 100.0


        binding?.availableAfter?.text =
                String.fromHtml(getString(R.string.transfer_available_after_transfer, PriceFormatter.formatSpanned(Money(after), false))
        )
    }

    override fun onKeyLongPressed(keyCode: Int) {
        // Only key -2 reacts to a long press; it resets the input to "0".
        when (keyCode) {
            // delete key: clears the whole amount
            -2 -> {
                setAmount("0")
                updateLabels()
            }
        }
    }

    override fun onKeyPressed(keyCode: Int) {
        when {
            // comma key
            keyCode == -1 -> {
                // Only one separator is allowed. The early return leaves amount and the labels
                // unchanged; that is harmless because "12." and "12" parse to the same value.
                if (!input.contains('.')) {
                    input += "."
                    binding?.textPrice?.text = input.replace(".", ",")
                }
                return
            }

            // delete key
            keyCode == -2 -> {
                if (input.last() == '.') {
                    input = input.substring(0, input.lastIndex)
                    // Removing the separator resets input to the integer part of amount, so "12."
                    // becomes "12".
                    input = floor(amount).toInt().toString()
                } else {
                    input = input.substring(0, input.lastIndex)
                    if (input.isEmpty()) {
                        input = "0"
                    }
                }
            }
            // A lone zero is replaced by the digit rather than extended, so typing 5 gives "5" and
            // not "05".
            input == "0" -> {
                input = keyCode.toString()
            }
            input.contains('.') -> {
                // This limits the input to two decimals: "3.4" has scale 1 and accepts a digit,
                // while "3.45" has scale 2 and ignores further digits.
                if (BigDecimal(input).scale() < 2) {
                    input = AmountFormatter.appendDigit(input, keyCode)
                }
            }
            // Without a decimal part, the input is limited to five characters, so 99999 is the
            // largest whole amount.
            input.length < 5 -> {
                input = AmountFormatter.appendDigit(input, keyCode)
            }
        }
        amount = input.toDouble()
        binding?.textPrice?.text = input.replace(".", ",")
        updateLabels()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_vault_add_money, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the binding or the user is missing, the view is left unconfigured and the keyboard
        // gets no listener.
        val binding = binding ?: return
        val me = meViewModel.getMe() ?: return

        with(binding) {
            keyboard.listener = this@VaultAddMoneyFragment
            setAmount(input)
            keyboard.setCommaLabel()
            btnValidate.setSafeOnClickListener {
                // The button shows loading before the save starts; the save runs in this
                // fragment's coroutine scope.
                this@VaultAddMoneyFragment.binding?.btnValidate?.loading = true
                launch {
                    VaultDetailsSaveCoroutine(this@VaultAddMoneyFragment).save()
                }
            }
        }

        vault = arguments?.getParcelable<Vault>("vault")
        toBankAccount = arguments?.getBoolean(EXTRA_TO_BANK_ACCOUNT, false) ?: false
        // When no vault argument is passed, the cashback wallet becomes the source account.
        account = vault ?: me.cashbackWallet
        val accountName = if (toBankAccount) getString(R.string.common_account) else vault?.name
        val accountBalance = if (toBankAccount) me.bankAccount?.balance else vault?.balance
        val accountBalanceLabel = PriceFormatter.formatSpanned(accountBalance, false)

        val accountLabelView = getString(R.string.common_account)
        // Sending to the bank shows the vault name or the validated-earnings label on the sending
        // side; otherwise it shows the generic account label.
        val an = when {
            account is Vault && toBankAccount -> (account as Vault).name
            account is CashbackWallet && toBankAccount -> getString(R.string.deal_earnings_validated)
            else -> accountLabelView
        }

        binding.tvAccount.text = an

        // the stored balance stays the bank account's; only the label shows the source account when sending to the bank
        balance = me.bankAccount?.balance
        // The sending side shows the source account's balance when sending to the bank, and the
        // bank balance otherwise.
        var earningBalance = balance
        if (toBankAccount) {
            earningBalance = account?.balance
        }
        binding.tvEarning.text = PriceFormatter.formatSpanned(earningBalance, false)

        binding.avatar.setAvatar(me.profile?.avatar?.url, me.profile?.displayName())

        // Sending to the bank shows the vault's emoji icon on the sending side; otherwise it shows
        // the user's avatar.
        binding.icon.visibility = if (toBankAccount) View.VISIBLE else View.INVISIBLE
        binding.avatar.visibility = if (toBankAccount) View.INVISIBLE else View.VISIBLE

        if (account is Vault) {
            (account as Vault).emoji?.unicode?.let { binding.icon.setImageResource(iconResIdForEmoji(it)) }
        }

        val context = requireContext()

        val accountAvatarColor = when {
            // A vault without a color falls back to "#000000". Color.parseColor throws if the
            // stored string cannot be parsed.
            account is Vault && toBankAccount -> Color.parseColor((account as Vault).color ?: "#000000")
            account is CashbackWallet && toBankAccount -> ContextCompat.getColor(context, resolveAttrResourceId(R.attr.kColor_textPurple_2, context))
            else -> ContextCompat.getColor(context, resolveAttrResourceId(R.attr.kColor_textSecondary_1, context))
        }
        val accountAvatarProgressTint = when {
            account is Vault && toBankAccount -> context.getAccentColor((account as Vault).color ?: "#000000")
            account is CashbackWallet && toBankAccount -> (resolveAttrResourceId(R.attr.kColor_accentPurple_2, context))
            else -> (resolveAttrResourceId(R.attr.kColor_vaults_ownAccount, context))
        }
        // The tint is a resource id, either resolved from a theme attribute or returned by
        // getAccentColor, and it is turned into a ColorStateList.
        val progressTintList = ContextCompat.getColorStateList(context, accountAvatarProgressTint)
        binding.tvAccount.setTextColor(accountAvatarColor)
        binding.icon.backgroundTintList = ColorStateList.valueOf(accountAvatarColor)
        binding.avatar.backgroundTintList = progressTintList
        binding.layoutSent.backgroundTintList = progressTintList


        // The receiving side shows the generic account name and bank balance when sending to the
        // bank; otherwise it shows the vault's name and balance.
        binding.tvAccountReceive.text = accountName
        binding.tvEarningReceive.text = accountBalanceLabel


        val vaultAvatarColor =  if (toBankAccount) ContextCompat.getColor(context, resolveAttrResourceId(R.attr.kColor_textSecondary_1, context))
                                else Color.parseColor(vault?.color ?: "#000000")

        val vaultAvatarAccentColor = if (toBankAccount) (resolveAttrResourceId(R.attr.kColor_accentGrey_2, context))
                                else context.getAccentColor(vault?.color ?: "#000000")

        val vaultAvatarAccentTintList = ContextCompat.getColorStateList(context, vaultAvatarAccentColor)

        binding.tvAccountReceive.setTextColor(vaultAvatarColor)

        binding.iconReceive.backgroundTintList = ColorStateList.valueOf(vaultAvatarColor)
        binding.layoutReceive.backgroundTintList = vaultAvatarAccentTintList
        binding.avatarReceive.backgroundTintList = vaultAvatarAccentTintList

        // When the avatar is hidden it is GONE, not INVISIBLE, so it takes no space in the layout.
        binding.avatarReceive.visibility = if (toBankAccount) View.VISIBLE else View.GONE
        binding.iconReceive.visibility = if (toBankAccount) View.INVISIBLE else View.VISIBLE

        if (toBankAccount) {
            binding.avatarReceive.setAvatar(me.profile?.avatar?.url, me.profile?.displayName())
        } else {
            vault?.emoji?.let { binding.iconReceive.setImageResource(iconResIdForEmoji(it.unicode)) }
        }

        // This runs last so that the limit and remaining balance use the balance and account
        // loaded above.
        updateLabels()
    }


    companion object {
        private const val EXTRA_TO_BANK_ACCOUNT = "EXTRA_TO_BANK_ACCOUNT"
    }


    /**
     * Success callback, set through the public listener field.
     */
    interface Listener {
        fun onSuccess(info: Any?)
    }
}

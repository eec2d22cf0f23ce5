/*
 * Lists banner kinds, each with a viewOrder number; several kinds share a value, such as 0, 1 or
 * 9.
 */
package eu.ralnovik.android.data.models

enum class BannerViewType(val viewOrder: Int) {

  CHILD_REWARD(1),

  GARTATIX(1),

  BLOCKED(2),

  CHURNING(0),

  NOT_PAYING(0),

  LOCKED_TRANSACTION(5),

  ORDER_CARD(8),

  ACTIVATE_VIRTUAL_KARD(9),

  TOPUP_CHILD(9),

  KYC_PERFORM(6),

  KYC_ONGOING(7),

  ENABLE_NOTIF(10),

  ENABLE_GOOGLE_PAY(11),

  KARD_LINK(12),

  ROUND_UP_SAVING(13)
}

package resources

import com.zalbedex.R

/**
 * Drawable ids the screens name. Each is a placeholder PNG in res/drawable, one solid shape
 *. Files that imported `drawables.AppDrawables`,
 * `res.Drawables` or `resources.Drawables` import this object under their old name.
 */
object AppDrawables {
    // Coins, hints and rewards
    val coin = R.drawable.coin
    val coinIcon = R.drawable.coin_icon
    val coins = R.drawable.coins
    val priceIcon = R.drawable.price_icon
    val ic_price = R.drawable.ic_price
    val ic_wallet = R.drawable.ic_wallet
    val hintIcon = R.drawable.hint_icon
    val ic_hint = R.drawable.ic_hint
    val bg_hint_badge = R.drawable.bg_hint_badge
    val rewardIcon = R.drawable.reward_icon
    val rewards = R.drawable.rewards

    // Question screen
    val ic_clear = R.drawable.ic_clear
    val ic_undo = R.drawable.ic_undo
    val bonusIcon = R.drawable.bonus_icon
    val buttonBadge = R.drawable.button_badge
    val circleMask = R.drawable.circle_mask

    // Levels
    val Done = R.drawable.done
    val lockIcon = R.drawable.lock_icon

    // Wheel and events
    val wheelFrame = R.drawable.wheel_frame
    val wheelPointer = R.drawable.wheel_pointer
    val centerButton = R.drawable.center_button
    val spinIcon = R.drawable.spin_icon
    val spin = R.drawable.spin
    val eventWheel = R.drawable.event_wheel
    val eventVideo = R.drawable.event_video
    val eventIcon = R.drawable.event_icon

    // VIP
    val vipLevels = R.drawable.vip_levels
    val vipIcon = R.drawable.vip_icon
    val icNoAds = R.drawable.ic_no_ads
    val icExclusiveContent = R.drawable.ic_exclusive_content

    // Dialogs
    val levelUnlockedImage = R.drawable.level_unlocked_image
    val NO_ENERGY = R.drawable.no_energy
    val videoDialogImage = R.drawable.video_dialog_image
    val ratingForCoinsImage = R.drawable.rating_for_coins_image
    val starEmpty = R.drawable.star_empty
    val starFilled = R.drawable.star_filled
    val webIndexingIcon = R.drawable.web_indexing_icon
    val offerWallImage = R.drawable.offer_wall_image
    val ic_game_sample = R.drawable.ic_game_sample

    // Market
    val removeAdsImage = R.drawable.remove_ads_image
    val discountBackground = R.drawable.discount_background
    val socialNetworkIcon = R.drawable.social_network_icon

    // Screen background tile
    val defaultBackground = R.drawable.default_background
}

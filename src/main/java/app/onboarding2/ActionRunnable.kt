package app.onboarding2

import app.binding.SignInBinding

/**
* Runs one of two actions on its target: action 0 scrolls the parent form down,
* any other action makes the sign-in layout fully visible.
*/
private class ActionRunnable(private val target: Any?, private val action: Int) : Runnable {
    private companion object {
        @JvmStatic
        val ACTION_SCROLL_DOWN = 0
    }

    @Override
    override fun run() {
        when (action) {
            // The cast depends on the action code: 0 needs a ParentFormFragment, anything else a
            // SignInBinding; a null target throws.
            ACTION_SCROLL_DOWN -> (this.target as ParentFormFragment?)!!.scrollToBottom()
            else -> {
                (this.target as SignInBinding?)!!.constraintLayout.alpha =
                    1f
            }
        }
    }
}

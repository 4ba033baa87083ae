/*
 * Starts the sign-in activity with REQUEST_UPDATE_USER, from either an activity or a fragment, and
 * reads back the stored user once the flow is done.
 */
package com.pelreto.infiny.utils

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.pelreto.infiny.MainActivity.Companion.REQUEST_UPDATE_USER
import com.pelreto.infiny.codebase.InfinyUser
import com.pelreto.infiny.signinservice.standin.SignInActivity
import com.pelreto.infiny.startActivityDefaultTransition
import com.pelreto.infiny.ui.auth.signup.InfinyUserManager

/**
 * Starts the sign-in flow; its result comes back with request code REQUEST_UPDATE_USER (1).
 */
fun Activity.navigateToAuth() {
    // It uses the same request code as the fragment overload, so one result check covers both ways
    // of starting.
    startActivityDefaultTransition(Intent(this, SignInActivity::class.java), REQUEST_UPDATE_USER)
}

/**
 * The result comes back to this fragment's onActivityResult.
 */
fun Fragment.navigateToAuth() {
    startActivityForResult(Intent(requireContext(), SignInActivity::class.java), REQUEST_UPDATE_USER)
}

/**
 * Gives the stored signed-in user.
 */
suspend fun Activity.syncUser(): InfinyUser? = InfinyUserManager[this]

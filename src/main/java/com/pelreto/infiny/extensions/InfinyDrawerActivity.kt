package com.pelreto.infiny.extensions

import androidx.appcompat.app.AppCompatActivity
import com.pelreto.infiny.InfinyDrawerTabs

/**
 * An activity with the side drawer of tabs; refreshDrawerMenu() rebuilds its adapters.
 */
abstract class InfinyDrawerActivity : AppCompatActivity(), InfinyDrawerTabs

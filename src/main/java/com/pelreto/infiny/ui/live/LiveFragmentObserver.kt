/*
 * Adapts a function to a LiveData Observer, passing each value through. Equality and hash code use
 * the wrapped function, so two adapters around the same function compare equal.
 */
package com.pelreto.infiny.ui.live

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

private class LiveFragmentObserver(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean =
        (other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate)


    override fun hashCode(): Int = functionDelegate.hashCode()

}

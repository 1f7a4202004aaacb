package main

import com.gardanex.AppActivity

/** The function reference AppActivity::adBeforeLoad, which the ad loaders call before each load. */
class AdBeforeLoadReference(
    arity: Int,
    val receiver: Any,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int,
) : () -> String {
    override fun invoke(): String = (receiver as AppActivity).adBeforeLoad()
}

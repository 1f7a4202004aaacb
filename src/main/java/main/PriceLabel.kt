package main

/** A plan's price as the purchase screen shows it. */
data class PriceLabel(val title: String, val subtitle: String)

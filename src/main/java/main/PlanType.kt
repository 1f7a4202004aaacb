package main

/** The plans on sale: monthly (with its free-trial offer), yearly and lifetime. */
enum class PlanType { Monthly, Yearly, Lifetime }

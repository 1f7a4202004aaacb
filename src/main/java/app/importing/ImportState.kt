package app.importing

/** Whether an import is running. */
enum class ImportState { Idle, Import }

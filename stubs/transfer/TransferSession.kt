package transfer

/** Stands in for aws.sdk.kotlin.services.s3.S3Client (AWS SDK for Kotlin): the client the sync use-cases are handed. */
typealias TransferSession = aws.sdk.kotlin.services.s3.S3Client

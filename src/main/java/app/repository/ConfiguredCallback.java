/*
 * Function1 whose kind picks one of two unrelated actions, with receiver, key and argument holding
 * the values it needs. Kind 0 fills a PutObjectRequest.Builder to upload a whole file under a key
 * to the S3SyncManager's bucket. Every other kind handles the reply to a password reset on a
 * RepositorySettingsPasswordResetFragment and then refreshes its views.
 */
package app.repository;

import com.gardanex.R;
import com.ixrenia.common.ui.settings.RepositorySettingsPasswordResetFragment;

import app.models.ApiResultError;
import androidx.navigation.fragment.NavHostFragment;
import aws.smithy.kotlin.runtime.content.FileContent;
import aws.sdk.kotlin.services.s3.model.ObjectCannedAcl;
import aws.sdk.kotlin.services.s3.model.PutObjectRequest;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

import kotlin.Unit;

public final class ConfiguredCallback implements Function1 {
    public final int kind;
    /**
     * Types depend on kind: receiver is the S3SyncManager for kind 0 and the fragment otherwise;
     * argument is the File or the server key string, and key the object key or the client key.
     */
    public final Object receiver;
    public final String key;
    public final Object argument;

    public ConfiguredCallback(int kind, Object receiver, Object argument, String key) {
        this.kind = kind;
        this.receiver = receiver;
        this.key = key;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object input) {
        switch (this.kind) {
            case 0:
                PutObjectRequest.Builder putObjectRequest = (PutObjectRequest.Builder) input;
                S3SyncManager s3SyncManager = (S3SyncManager) this.receiver;
                Intrinsics.checkNotNullParameter(s3SyncManager, "this$0");
                String key = this.key;
                Intrinsics.checkNotNullParameter(key, "$key");
                File file = (File) this.argument;
                Intrinsics.checkNotNullParameter(file, "$file");
                Intrinsics.checkNotNullParameter(putObjectRequest, "$this$PutObjectRequest");
                putObjectRequest.setBucket(s3SyncManager.getBucket());
                putObjectRequest.setKey(key);
                putObjectRequest.setMetadata(null);
                putObjectRequest.setAcl(ObjectCannedAcl.Private.INSTANCE);
                // The body range is inclusive from byte 0 to length minus one: a 10-byte file
                // gives 0..9, while an empty file gives 0..-1, which passes both checks and
                // uploads nothing.
                long endIndex = file.length() - 1L;
                if (endIndex < -1L) {
                    throw new IllegalArgumentException("end index " + endIndex + " must be greater than or equal to start index minus one (-1)");
                }
                // length is read a second time; if the file shrank in between, endIndex is no
                // longer below it and the second check throws.
                long length = file.length();
                if (endIndex >= length) {
                    throw new IllegalArgumentException("end index " + endIndex + " must be less than file size " + length);
                }
                putObjectRequest.setBody(new FileContent(file, 0L, endIndex));
                return Unit.INSTANCE;
            default:
                ApiResultError apiResultError = (ApiResultError) input;
                RepositorySettingsPasswordResetFragment repositorySettingsPasswordResetFragment = (RepositorySettingsPasswordResetFragment) this.receiver;
                Intrinsics.checkNotNullParameter(repositorySettingsPasswordResetFragment, "this$0");
                String clientKey = this.key;
                Intrinsics.checkNotNullParameter(clientKey, "$clientKey");
                String serverKey = (String) this.argument;
                Intrinsics.checkNotNullParameter(serverKey, "$serverKey");
                // A fragment that is no longer added gets no update at all, and its submitting
                // flag stays as it was.
                if (repositorySettingsPasswordResetFragment.isAdded()) {
                    if (apiResultError != null) {
                        repositorySettingsPasswordResetFragment.showError(apiResultError.message);
                    } else {
                        // The new password is the client key followed by the server key, e.g. "ab"
                        // and "cd" give "abcd"; storePasswordVerifier receives that string.
                        StringBuilder sb = new StringBuilder(clientKey);
                        sb.append(serverKey);
                        String newPassword = sb.toString();
                        final Repository repo = Repository.current;
                        // With no current repository or a false result from storePasswordVerifier,
                        // the fragment shows the localized reset-failed text and stays open; on
                        // success it navigates up.
                        if (repo == null || !repo.storePasswordVerifier(newPassword)) {
                            String string = repositorySettingsPasswordResetFragment.getString(R.string.repository_password_reset_failed);
                            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                            repositorySettingsPasswordResetFragment.showError(string);
                        } else {
                            NavHostFragment.findNavController(repositorySettingsPasswordResetFragment).navigateUp();
                        }
                    }
                    // Reached on every outcome while the fragment is added, so the submit state is
                    // cleared after errors too.
                    repositorySettingsPasswordResetFragment.submitting = false;
                    repositorySettingsPasswordResetFragment.updateViews();
                }
                return Unit.INSTANCE;
        }
    }
}

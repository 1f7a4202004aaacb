/*
 * Resumption state for the static S3SyncManager.putObject: invokeSuspend records the result, sets
 * the top bit of stateFlags and calls putObject with the owner, three null arguments and itself.
 */
package app.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PutObjectContinuation extends ContinuationImpl {
    public String token;
    public Object result;
    public int stateFlags;
    public final S3SyncManager owner;

    public PutObjectContinuation(S3SyncManager s3Manager, Continuation parent) {
        super(parent);
        this.owner = s3Manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateFlags |= Integer.MIN_VALUE;
        return S3SyncManager.putObject(this.owner, null, null, null, this);
    }
}

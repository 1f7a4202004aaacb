/*
 * Holds resumption state for S3SyncManager.deleteObject: invokeSuspend stores the result, sets the
 * top bit of stateFlags and calls deleteObject again with null arguments and this object,
 * returning what it returns.
 */
package app.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DeleteObjectContinuation extends ContinuationImpl {
    public String key;
    public Object result;
    public int stateFlags;
    public final S3SyncManager owner;

    public DeleteObjectContinuation(S3SyncManager s3Manager, Continuation parent) {
        super(parent);
        this.owner = s3Manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateFlags |= Integer.MIN_VALUE;
        return this.owner.deleteObject(null, null, this);
    }
}

/*
 * Continuation of S3SyncManager.deleteAllUnder: its fields keep the iterator, the list request and
 * the progress flags across suspensions, and resuming calls deleteAllUnder again with this object.
 */
package app.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.storage.ListRequest;

import java.util.Iterator;

/**
 * Keeps the iterator and request of deleteAllUnder between suspensions.
 */
public final class DeleteAllUnderContinuation extends ContinuationImpl {
    public Object result;
    public S3SyncManager provider;
    public Iterator iterator;
    public ListRequest request;
    public int stateFlags;
    public final S3SyncManager owner;

    public DeleteAllUnderContinuation(S3SyncManager s3Manager, Continuation parent) {
        super(parent);
        this.owner = s3Manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The resumed value is stored here for deleteAllUnder to read when it picks up where it
        // stopped.
        this.result = result;
        // The top bit marks a resume, so the null arguments are not used on this path.
        this.stateFlags |= Integer.MIN_VALUE;
        return S3SyncManager.deleteAllUnder(this.owner, null, null, this);
    }
}

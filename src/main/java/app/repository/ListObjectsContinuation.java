/*
 * Carries resumption state for S3SyncManager.listObjects: invokeSuspend saves the result, sets the
 * top bit of stateFlags and re-enters listObjects with null arguments and itself. The other public
 * fields are not touched here.
 */
package app.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.storage.ListRequest;

import java.util.List;

public final class ListObjectsContinuation extends ContinuationImpl {
    public List items;
    public S3SyncManager provider;
    public int index;
    public String cursor;
    public ListRequest request;
    public String path;
    public Object result;
    public int stateFlags;
    public final S3SyncManager owner;

    public ListObjectsContinuation(S3SyncManager s3Manager, Continuation parent) {
        super(parent);
        this.owner = s3Manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateFlags |= Integer.MIN_VALUE;
        return this.owner.listObjects(null, null, this);
    }
}

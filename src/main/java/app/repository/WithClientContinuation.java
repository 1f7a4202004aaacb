package app.repository;

import coroutine.context.Continuation;
import coroutine.internal.SuspendContinuation;

import app.storage.ClientRequest;

public final class WithClientContinuation extends SuspendContinuation {
    public Object result;
    public ClientRequest request;
    public int stateFlags;
    public final S3SyncManager owner;

    public WithClientContinuation(S3SyncManager s3Manager, Continuation parent) {
        super(parent);
        this.owner = s3Manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit marks a resume, so withClient continues from the request and result stored
        // here and ignores the null argument.
        this.stateFlags |= Integer.MIN_VALUE;
        return this.owner.withClient(null, this);
    }
}

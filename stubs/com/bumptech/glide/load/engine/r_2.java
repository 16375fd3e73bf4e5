// Stand-in for a Glide engine job built by a FactoryPools factory (obfuscated com.bumptech.glide.load.engine.r_2).
package com.bumptech.glide.load.engine;

import dispatch.Invoker;

import pool.BufferPool;

public final class r_2 {
    public final BufferPool pool;
    public final Invoker session;

    public r_2(BufferPool pool, Invoker session) {
        this.pool = pool;
        this.session = session;
    }
}

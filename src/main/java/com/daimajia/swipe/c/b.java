package com.daimajia.swipe.c;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

import java.util.List;

/**
 * Methods here are overloaded by parameter type, so a(SwipeLayout), a(Attributes.Mode) and a() are
 * distinct calls.
 */
public interface b {
    void a(SwipeLayout swipeLayout);

    void b(SwipeLayout swipeLayout);

    void a_(int i);

    void b(int i);

    boolean c(int i);

    void a();

    List<SwipeLayout> c();

    List<Integer> a_();

    void a(Attributes.Mode mode);

    Attributes.Mode d();
}

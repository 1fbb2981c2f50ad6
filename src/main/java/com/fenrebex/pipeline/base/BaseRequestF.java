/*
 * Empty abstract Fragment subclass under BaseFragment; it adds no members and cannot be
 * instantiated on its own.
 */
package com.fenrebex.pipeline.base;

import androidx.fragment.app.Fragment;

public abstract class BaseRequestF extends Fragment {
}

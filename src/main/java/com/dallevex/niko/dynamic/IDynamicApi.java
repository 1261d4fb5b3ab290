package com.dallevex.niko.dynamic;

public interface IDynamicApi {
}

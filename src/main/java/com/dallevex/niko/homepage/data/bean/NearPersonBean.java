package com.dallevex.niko.homepage.data.bean;

public class NearPersonBean {
}

package com.mojang.authlib.properties;

// Stand-in for Mojang's authlib, so that the plug-in builds and runs here: not the real class.
public class Property {
	private final String value;
	private final String signature;

	public Property(String name, String value, String signature) {
		this.value = value;
		this.signature = signature;
	}

	public String getValue() {
		return value;
	}

	public String getSignature() {
		return signature;
	}
}

// Stand-in for the KComponent router library (com.xiaojinzi.component), which Maven Central does not serve.
package com.xiaojinzi.component;

import android.app.Application;

import com.xiaojinzi.component.support.AttrAutoWireMode;

/**
 * The router's settings, given to {@link Component#init}. Kept in Java so that callers may read
 * each setting as a property or through its getter.
 */
public class Config {

    private final Application application;
    private final String defaultScheme;
    private final AttrAutoWireMode attrAutoWireMode;

    private Config(Builder builder) {
        this.application = builder.application;
        this.defaultScheme = builder.defaultScheme;
        this.attrAutoWireMode = builder.attrAutoWireMode;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Scheme of every route address that the modules build ("scheme://host/path").
     */
    public String getDefaultScheme() {
        return defaultScheme;
    }

    public AttrAutoWireMode getAttrAutoWireMode() {
        return attrAutoWireMode;
    }

    public static Builder with(Application application) {
        return new Builder(application);
    }

    public static class Builder {

        private final Application application;
        private String defaultScheme = "router";
        private AttrAutoWireMode attrAutoWireMode = AttrAutoWireMode.Default;

        public Builder(Application application) {
            this.application = application;
        }

        public Builder defaultScheme(String defaultScheme) {
            this.defaultScheme = defaultScheme;
            return this;
        }

        public Builder attrAutoWireMode(AttrAutoWireMode attrAutoWireMode) {
            this.attrAutoWireMode = attrAutoWireMode;
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }
}

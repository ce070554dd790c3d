/*
 * Describes an app action as a type string with up to five positional string arguments. Both
 * classes are Serializable, so an action can be stored or passed as a whole together with its
 * arguments.
 */
package cn.pririrex.www.entities;

import java.io.Serializable;

/**
 * An action of the app (its type) with its arguments: links in lists, push messages and pages.
 */
public class AppEntity implements Serializable {
    private String type;
    private ArgumentsEntity arguments;

    /**
     * Holds up to five positional arguments, item0 to item4, readable only through getters.
     */
    public static class ArgumentsEntity implements Serializable {
        private String item0;
        private String item1;
        private String item2;
        private String item3;
        private String item4;

        public String getItem0() {
            return item0;
        }

        public String getItem1() {
            return item1;
        }

        public String getItem2() {
            return item2;
        }

        public String getItem3() {
            return item3;
        }

        public String getItem4() {
            return item4;
        }
    }

    public String getType() {
        return type;
    }

    public ArgumentsEntity getArguments() {
        return arguments;
    }
}

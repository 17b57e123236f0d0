package com.priratra.cnadlibs;

/**
 * Resource IDs.
 */
public final class R {

    private R() {}

    /**
     * XML resource IDs.
     */
    public static final class xml {

        private xml() {}

        public static final int gdt_file_path = 0x7f140003;
        public static final int pangle_file_paths = 0x7f140005;
    }
}

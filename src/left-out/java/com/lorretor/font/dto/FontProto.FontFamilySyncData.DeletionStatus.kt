package com.lorretor.font.dto

public object FontProto {


    public object FontFamilySyncData {

        /**
         * Four deletion states; the order of constants sets their ordinal values.
         */
        public enum class DeletionStatus {
            NOT_DELETED,

            SOFT_DELETED,

            PENDING_DELETION,

            HARD_DELETED,

        }
    }

}

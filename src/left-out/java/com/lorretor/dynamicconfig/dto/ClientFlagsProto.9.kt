package com.lorretor.dynamicconfig.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class ClientFlagsProto {
    
    
      /**
       * Keys on the wire are the single letters A, B and C, not the property names, so renaming a
       * property leaves the JSON unchanged but changing a letter breaks parsing.
       */
      data class HarmonyFlags private constructor(
          @get:JsonProperty("A") val enableTestFeatureBoolFlag: Boolean?, 
          @get:JsonProperty("B") val enableTestFeatureBuildNumber: Int?, 
          @get:JsonProperty("C") val enableInAppReviewBuildNumber: Int?
        )  {
    
          companion object {
    
              /**
               * Jackson builds instances only through this factory because the constructor is
               * private; a key absent from the JSON arrives as null.
               */
              @JvmStatic
              @JsonCreator
              fun fromJson(
                  @JsonProperty("A") enableTestFeatureBoolFlag:Boolean?,
                  @JsonProperty("B") enableTestFeatureBuildNumber:Int?,
                  @JsonProperty("C") enableInAppReviewBuildNumber:Int?
              ) :HarmonyFlags = HarmonyFlags(
                  enableTestFeatureBoolFlag=enableTestFeatureBoolFlag,
                  enableTestFeatureBuildNumber=enableTestFeatureBuildNumber,
                  enableInAppReviewBuildNumber=enableInAppReviewBuildNumber
              )
              
              /**
               * Lets callers write HarmonyFlags(...) with every field defaulting to null, even
               * though the constructor is private.
               */
              operator fun invoke(
                  enableTestFeatureBoolFlag:Boolean? = null,
                  enableTestFeatureBuildNumber:Int? = null,
                  enableInAppReviewBuildNumber:Int? = null
              ) :HarmonyFlags = HarmonyFlags(
                  enableTestFeatureBoolFlag=enableTestFeatureBoolFlag,
                  enableTestFeatureBuildNumber=enableTestFeatureBuildNumber,
                  enableInAppReviewBuildNumber=enableInAppReviewBuildNumber
              )
          }
    
          
          /**
           * Named copy replacement that keeps the current value of any field not passed.
           */
          fun copySafe(
              enableTestFeatureBoolFlag:Boolean? = this.enableTestFeatureBoolFlag,
              enableTestFeatureBuildNumber:Int? = this.enableTestFeatureBuildNumber,
              enableInAppReviewBuildNumber:Int? = this.enableInAppReviewBuildNumber
          ) = copy(
              enableTestFeatureBoolFlag= enableTestFeatureBoolFlag,
              enableTestFeatureBuildNumber= enableTestFeatureBuildNumber,
              enableInAppReviewBuildNumber= enableInAppReviewBuildNumber
          )
    
      } 
    

}

/*
 * Names a remote model entry and holds its key values in an UltraRemoteValue, which is created on
 * the first put.
 */
package com.jalvoro.ultraremotedata.DataClass.Remote;

public class UltraRemoteModelData implements Cloneable {
     public String kind;
     public String name; // 名称
     public String remark;
     public UltraRemoteValue remote_value;
     @Override
     public UltraRemoteModelData clone(){
          UltraRemoteModelData remote_model_data = null;
          try {
               remote_model_data = (UltraRemoteModelData) super.clone();
          } catch (CloneNotSupportedException e) {
               e.printStackTrace();
          }
          return remote_model_data;
     }

     /**
      * Stores value_data under key_name and replaces any earlier entry with that name. After
      * clone, both objects share remote_value, so a put on one shows in the other, unless
      * remote_value was null at clone time.
      */
     public void put(String key_name, UltraRemoteValue.UltraRemoteValueData value_data){
          if(this.remote_value == null){
               this.remote_value = new UltraRemoteValue(true);
          }
          this.remote_value.addValueData(key_name, value_data);
     }

}

/*
 * One entry of a relation list, stored as eight flat numeric fields at tags 0 through 7 of the
 * JCE/TAF tagged format: a long lUid followed by seven ints. Because there are no nested structs,
 * writeTo always emits all eight tags, and readFrom needs no template. readFrom reads each tag as
 * optional, with the current value as fallback. RelationListRsp decodes its list through a
 * prototype of this class, so the no-argument constructor must keep working.
 */
package com.duowan.IM;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class RelationItem extends JceStruct implements Cloneable {
   public long lUid = 0L;
   public int iRelation = 0;
   public int iSubscribeToTime = 0;
   public int iSubscribeFromTime = 0;
   public int iBlackTime = 0;
   public int iModifyTime = 0;
   public int iLcid = 0;
   public int iOnair = 0;

   /**
    * Routes the zero initializers through the setters, leaving every field at 0 on a fresh item.
    */
   public RelationItem() {
      this.setLUid(this.lUid);
      this.setIRelation(this.iRelation);
      this.setISubscribeToTime(this.iSubscribeToTime);
      this.setISubscribeFromTime(this.iSubscribeFromTime);
      this.setIBlackTime(this.iBlackTime);
      this.setIModifyTime(this.iModifyTime);
      this.setILcid(this.iLcid);
      this.setIOnair(this.iOnair);
   }

   /**
    * Arguments map one-to-one to tags 0 to 7 in the order given. The seven trailing ints share a
    * type, so swapping two of them still compiles.
    */
   public RelationItem(long lUid, int iRelation, int iSubscribeToTime, int iSubscribeFromTime, int iBlackTime, int iModifyTime, int iLcid, int iOnair) {
      this.setLUid(lUid);
      this.setIRelation(iRelation);
      this.setISubscribeToTime(iSubscribeToTime);
      this.setISubscribeFromTime(iSubscribeFromTime);
      this.setIBlackTime(iBlackTime);
      this.setIModifyTime(iModifyTime);
      this.setILcid(iLcid);
      this.setIOnair(iOnair);
   }

   public long getLUid() {
      return this.lUid;
   }

   public void setLUid(long lUid) {
      this.lUid = lUid;
   }

   public int getIRelation() {
      return this.iRelation;
   }

   public void setIRelation(int iRelation) {
      this.iRelation = iRelation;
   }

   public int getISubscribeToTime() {
      return this.iSubscribeToTime;
   }

   public void setISubscribeToTime(int iSubscribeToTime) {
      this.iSubscribeToTime = iSubscribeToTime;
   }

   public int getISubscribeFromTime() {
      return this.iSubscribeFromTime;
   }

   public void setISubscribeFromTime(int iSubscribeFromTime) {
      this.iSubscribeFromTime = iSubscribeFromTime;
   }

   public int getIBlackTime() {
      return this.iBlackTime;
   }

   public void setIBlackTime(int iBlackTime) {
      this.iBlackTime = iBlackTime;
   }

   public int getIModifyTime() {
      return this.iModifyTime;
   }

   public void setIModifyTime(int iModifyTime) {
      this.iModifyTime = iModifyTime;
   }

   public int getILcid() {
      return this.iLcid;
   }

   public void setILcid(int iLcid) {
      this.iLcid = iLcid;
   }

   public int getIOnair() {
      return this.iOnair;
   }

   public void setIOnair(int iOnair) {
      this.iOnair = iOnair;
   }

   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(other != null && this.getClass() == other.getClass()) {
         RelationItem item = (RelationItem)other;
         // All eight fields are compared in tag order, returning false at the first difference, so
         // two items decoded from identical bytes compare equal.
         return !JceUtil.equals(this.lUid, item.lUid)?false:(!JceUtil.equals(this.iRelation, item.iRelation)?false:(!JceUtil.equals(this.iSubscribeToTime, item.iSubscribeToTime)?false:(!JceUtil.equals(this.iSubscribeFromTime, item.iSubscribeFromTime)?false:(!JceUtil.equals(this.iBlackTime, item.iBlackTime)?false:(!JceUtil.equals(this.iModifyTime, item.iModifyTime)?false:(!JceUtil.equals(this.iLcid, item.iLcid)?false:JceUtil.equals(this.iOnair, item.iOnair)))))));
      } else {
         return false;
      }
   }

   public int hashCode() {
      try {
         // Each call prints a stack trace and returns 0, so every item gets the same hash.
         throw new Exception("Need define key first!");
      } catch (Exception e) {
         e.printStackTrace();
         return 0;
      }
   }

   public Object clone() {
      Object cloned = null;

      try {
         // All fields are primitives, so the shallow copy from Object.clone is fully independent
         // of the source.
         cloned = super.clone();
      } catch (CloneNotSupportedException e) {
         ;
      }

      return cloned;
   }

   public void writeTo(JceOutputStream out) {
      // Primitives are written unconditionally, so even zero values occupy their tags. The tag
      // numbers here must match those in readFrom exactly.
      out.write(this.lUid, 0);
      out.write(this.iRelation, 1);
      out.write(this.iSubscribeToTime, 2);
      out.write(this.iSubscribeFromTime, 3);
      out.write(this.iBlackTime, 4);
      out.write(this.iModifyTime, 5);
      out.write(this.iLcid, 6);
      out.write(this.iOnair, 7);
   }

   public void readFrom(JceInputStream in) {
      // With the false flag a missing tag is not an error: the field keeps the value passed in,
      // which is 0 on a fresh item. Example: a stream carrying only tags 0 and 1 leaves
      // iSubscribeToTime through iOnair unchanged.
      this.setLUid(in.read(this.lUid, 0, false));
      this.setIRelation(in.read(this.iRelation, 1, false));
      this.setISubscribeToTime(in.read(this.iSubscribeToTime, 2, false));
      this.setISubscribeFromTime(in.read(this.iSubscribeFromTime, 3, false));
      this.setIBlackTime(in.read(this.iBlackTime, 4, false));
      this.setIModifyTime(in.read(this.iModifyTime, 5, false));
      this.setILcid(in.read(this.iLcid, 6, false));
      this.setIOnair(in.read(this.iOnair, 7, false));
   }

   public void display(StringBuilder builder, int level) {
      // Output follows tag order, one labelled entry per field at the given indent level.
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.lUid, "lUid");
      displayer.display(this.iRelation, "iRelation");
      displayer.display(this.iSubscribeToTime, "iSubscribeToTime");
      displayer.display(this.iSubscribeFromTime, "iSubscribeFromTime");
      displayer.display(this.iBlackTime, "iBlackTime");
      displayer.display(this.iModifyTime, "iModifyTime");
      displayer.display(this.iLcid, "iLcid");
      displayer.display(this.iOnair, "iOnair");
   }

   public String className() {
      return "Show.RelationItem";
   }

   public String fullClassName() {
      return "com.dallevex.oversea.nimo.server.model.wup.Show.RelationItem";
   }
}

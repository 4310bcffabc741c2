package com.lorretor.editor.crossplatform.proto;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

/**
 * Protobuf type {@code Intervals}
 */
public final class Intervals extends
    GeneratedMessageLite<
      Intervals, Intervals.Builder> implements
    IntervalsOrBuilder {
  private Intervals() {
    intervals_ = emptyProtobufList();
  }
  public interface IntervalOrBuilder extends
      MessageLiteOrBuilder {
    @Override
    MessageLite getDefaultInstanceForType();

    /**
     * @return The start.
     */
    long getStart();

    /**
     * @return The end.
     */
    long getEnd();

    @Override
    boolean isInitialized();
  }
  /**
   * Protobuf type {@code Interval}
   */
  public static final class Interval extends
      GeneratedMessageLite<
        Interval, Interval.Builder> implements
      IntervalOrBuilder {
    private Interval() {
    }
    public static final int START_FIELD_NUMBER = 1;
    private long start_;
    /**
     * @return The start.
     */
    @Override
    public long getStart() {
      return start_;
    }
    private void setStart(long value) {

      start_ = value;
    }
    private void clearStart() {

      start_ = 0L;
    }

    public static final int END_FIELD_NUMBER = 2;
    private long end_;
    /**
     * @return The end.
     */
    @Override
    public long getEnd() {
      return end_;
    }
    private void setEnd(long value) {

      end_ = value;
    }
    private void clearEnd() {

      end_ = 0L;
    }

    public static Interval parseFrom(
            ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Interval parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Interval parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Interval parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Interval parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Interval parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Interval parseFrom(CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Interval parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Interval parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Interval parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Interval parseFrom(
            ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Interval parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Interval prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code Interval}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          Interval, Builder> implements
        IntervalOrBuilder {
      // Construct using Interval.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * @return The start.
       */
      @Override
      public long getStart() {
        return instance.getStart();
      }
      /**
       * @param value The start to set.
       * @return This builder for chaining.
       */
      public Builder setStart(long value) {
        copyOnWrite();
        instance.setStart(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearStart() {
        copyOnWrite();
        instance.clearStart();
        return this;
      }

      /**
       * @return The end.
       */
      @Override
      public long getEnd() {
        return instance.getEnd();
      }
      /**
       * @param value The end to set.
       * @return This builder for chaining.
       */
      public Builder setEnd(long value) {
        copyOnWrite();
        instance.setEnd(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearEnd() {
        copyOnWrite();
        instance.clearEnd();
        return this;
      }

    }
    @Override
    public final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method.ordinal()) {
        case 3: { // new mutable instance
          return new Interval();
        }
        case 4: { // new builder
          return new Builder();
        }
        case 2: { // build message info
            Object[] objects = new Object[] {
              "start_",
              "end_",
            };
            String info =
                "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0002\u0002"
                + "\u0002";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case 5: { // get default instance
          return DEFAULT_INSTANCE;
        }
        case 6: { // get parser
          Parser<Interval> parser = PARSER;
          if (parser == null) {
            synchronized (Interval.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case 0: { // get memoized is-initialized
          return (byte) 1;
        }
        case 1: { // set memoized is-initialized
          return null;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final Interval DEFAULT_INSTANCE;
    static {
      Interval defaultInstance = new Interval();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        Interval.class, defaultInstance);
    }

    public static Interval getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Interval> PARSER;

    public static Parser<Interval> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public static final int INTERVALS_FIELD_NUMBER = 1;
  private Internal.ProtobufList<
      Interval> intervals_;
  /**
   * <code>repeated .Intervals.Interval intervals = 1;</code>
   */
  @Override
  public List<Interval> getIntervalsList() {
    return intervals_;
  }
  /**
   * <code>repeated .Intervals.Interval intervals = 1;</code>
   */
  public List<? extends IntervalOrBuilder>
      getIntervalsOrBuilderList() {
    return intervals_;
  }
  /**
   * <code>repeated .Intervals.Interval intervals = 1;</code>
   */
  @Override
  public int getIntervalsCount() {
    return intervals_.size();
  }
  /**
   * <code>repeated .Intervals.Interval intervals = 1;</code>
   */
  @Override
  public Interval getIntervals(int index) {
    return intervals_.get(index);
  }
  /**
   * <code>repeated .Intervals.Interval intervals = 1;</code>
   */
  public IntervalOrBuilder getIntervalsOrBuilder(
      int index) {
    return intervals_.get(index);
  }
  private void ensureIntervalsIsMutable() {
    Internal.ProtobufList<Interval> tmp = intervals_;
    if (!tmp.isModifiable()) {
      intervals_ =
          GeneratedMessageLite.mutableCopy(tmp);
    }
  }

  /**
   * <code>repeated .Intervals.Interval intervals = 1;</code>
   */
  private void setIntervals(
      int index, Interval value) {
    value.getClass();
  ensureIntervalsIsMutable();
    intervals_.set(index, value);
  }
  /**
   * <code>repeated .Intervals.Interval intervals = 1;</code>
   */
  private void addIntervals(Interval value) {
    value.getClass();
  ensureIntervalsIsMutable();
    intervals_.add(value);
  }
  /**
   * <code>repeated .Intervals.Interval intervals = 1;</code>
   */
  private void addIntervals(
      int index, Interval value) {
    value.getClass();
  ensureIntervalsIsMutable();
    intervals_.add(index, value);
  }
  /**
   * <code>repeated .Intervals.Interval intervals = 1;</code>
   */
  private void addAllIntervals(
      Iterable<? extends Interval> values) {
    ensureIntervalsIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, intervals_);
  }
  /**
   * <code>repeated .Intervals.Interval intervals = 1;</code>
   */
  private void clearIntervals() {
    intervals_ = emptyProtobufList();
  }
  /**
   * <code>repeated .Intervals.Interval intervals = 1;</code>
   */
  private void removeIntervals(int index) {
    ensureIntervalsIsMutable();
    intervals_.remove(index);
  }

  public static Intervals parseFrom(
          ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Intervals parseFrom(
          ByteString data,
          ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Intervals parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Intervals parseFrom(
          byte[] data,
          ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Intervals parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Intervals parseFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Intervals parseFrom(CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Intervals parseFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Intervals parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Intervals parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Intervals parseFrom(
          ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Intervals parseFrom(
          ByteBuffer data,
          ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(Intervals prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code Intervals}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        Intervals, Builder> implements
      IntervalsOrBuilder {
    // Construct using Intervals.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>repeated .Intervals.Interval intervals = 1;</code>
     */
    @Override
    public List<Interval> getIntervalsList() {
      return Collections.unmodifiableList(
          instance.getIntervalsList());
    }
    /**
     * <code>repeated .Intervals.Interval intervals = 1;</code>
     */
    @Override
    public int getIntervalsCount() {
      return instance.getIntervalsCount();
    }/**
     * <code>repeated .Intervals.Interval intervals = 1;</code>
     */
    @Override
    public Interval getIntervals(int index) {
      return instance.getIntervals(index);
    }
    /**
     * <code>repeated .Intervals.Interval intervals = 1;</code>
     */
    public Builder setIntervals(
        int index, Interval value) {
      copyOnWrite();
      instance.setIntervals(index, value);
      return this;
    }
    /**
     * <code>repeated .Intervals.Interval intervals = 1;</code>
     */
    public Builder setIntervals(
        int index, Interval.Builder builderForValue) {
      copyOnWrite();
      instance.setIntervals(index,
          builderForValue.build());
      return this;
    }
    /**
     * <code>repeated .Intervals.Interval intervals = 1;</code>
     */
    public Builder addIntervals(Interval value) {
      copyOnWrite();
      instance.addIntervals(value);
      return this;
    }
    /**
     * <code>repeated .Intervals.Interval intervals = 1;</code>
     */
    public Builder addIntervals(
        int index, Interval value) {
      copyOnWrite();
      instance.addIntervals(index, value);
      return this;
    }
    /**
     * <code>repeated .Intervals.Interval intervals = 1;</code>
     */
    public Builder addIntervals(
        Interval.Builder builderForValue) {
      copyOnWrite();
      instance.addIntervals(builderForValue.build());
      return this;
    }
    /**
     * <code>repeated .Intervals.Interval intervals = 1;</code>
     */
    public Builder addIntervals(
        int index, Interval.Builder builderForValue) {
      copyOnWrite();
      instance.addIntervals(index, builderForValue.build());
      return this;
    }
    /**
     * <code>repeated .Intervals.Interval intervals = 1;</code>
     */
    public Builder addAllIntervals(
        Iterable<? extends Interval> values) {
      copyOnWrite();
      instance.addAllIntervals(values);
      return this;
    }
    /**
     * <code>repeated .Intervals.Interval intervals = 1;</code>
     */
    public Builder clearIntervals() {
      copyOnWrite();
      instance.clearIntervals();
      return this;
    }
    /**
     * <code>repeated .Intervals.Interval intervals = 1;</code>
     */
    public Builder removeIntervals(int index) {
      copyOnWrite();
      instance.removeIntervals(index);
      return this;
    }

  }
  @Override
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method.ordinal()) {
      case 3: { // new mutable instance
        return new Intervals();
      }
      case 4: { // new builder
        return new Builder();
      }
      case 2: { // build message info
          Object[] objects = new Object[] {
            "intervals_",
            Interval.class,
          };
          String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case 5: { // get default instance
        return DEFAULT_INSTANCE;
      }
      case 6: { // get parser
        Parser<Intervals> parser = PARSER;
        if (parser == null) {
          synchronized (Intervals.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      case 0: { // get memoized is-initialized
        return (byte) 1;
      }
      case 1: { // set memoized is-initialized
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final Intervals DEFAULT_INSTANCE;
  static {
    Intervals defaultInstance = new Intervals();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Intervals.class, defaultInstance);
  }

  public static Intervals getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<Intervals> PARSER;

  public static Parser<Intervals> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}

"""Stand-in for the server's stock-adjustment, price-change, product-registration and direct-delivery endpoints
(c=order): the store's stock adjustments (库存调整单), price change requests (调价申请单), product registrations
(商品登记) and direct-delivery receipts from suppliers (直送收货).

State (seeded from data.json, every document belongs to a store):
    state['stock_adjustments']  [{"id", "num", "store", "status" ("0" awaiting review, "1" done), "created",
                                  "lastModified", "lines": [{"goods_code", "num" (may be negative), "reasonCode",
                                  "reasonName"}]}]
    state['price_adjustments']  [{"id", "num", "store", "status" ("0" awaiting review, "1" done), "created",
                                  "lastModified", "active_date", "lines": [{"goods_id", "price" (the new one)}]}]
    state['registrations']      [{"id", "number", "store", "status" ("0" saved, "1" done), "crdate", "tstamp",
                                  "lines": [{"goods_code", "num" (store quantity), "actual_num", "seven_days_sells",
                                  "store_cate_rank", "head_cate_rank"}]}]
    state['direct_deliveries']  [{"id", "number", "store", "status" ("0" saved, "1" sent), "supplier_code",
                                  "supplier_name", "crdate", "tstamp", "lines": [{"code", "price", "quantity",
                                  "money"}]}]
    data.json "stock_adjust_reasons" [{"code", "name"}]; "price_caps" {goods code: highest retail price};
    "goods_sales" {goods code: sales of the last 7 days in the store}; "suppliers" [{"code", "name",
    "goods": [{"goods_code", "purchasePrice", "alwmodprc" ("1" = the receiving store may change the price)}]}].
Goods come from data.json "goods". Ranks are places (from 1) by sales among the goods of the same category:
the store's by "goods_sales", head office's by the goods' "salecount".

Parameters (form fields; every call needs the token; documents are those of the user's store; 10 a page,
newest first; adjustment and price-change pages count from 0, registration and receipt pages from 1):
    order/stockAdjustmentOrderList   type ("1700" awaiting review, "300" done), page -> data = {"list": [{"billId",
                                     "num", "state", "created", "lastModified", "recCnt", "qty", "total"}]}
    order/stockAdjustmentOrderByNum  num -> data = the same header + "lines": [{"code", "name", "inputCode", "image",
                                     "thumb_img", "qpc", "minMunit", "munit", "price", "singlePrice", "qty",
                                     "total", "reasonName"}]
    order/stockAdjustmentReason      -> data = {"list": [{"code", "name"}]}
    order/submitStockAdjustmentOrder data = JSON [{"num", "goods_code", "reasonCode", "reasonName"}] (reason by
                                     its code; num a non-zero whole number) -> a new adjustment awaiting
                                     review; data = {"id", "num"}
    order/scanCode types "2"         inputCode -> data = {"list": [goods]} (with its store_qty)
    order/priceAdjustmentOrderList   type ("1700" awaiting review, "300" done), page -> as the adjustments
    order/priceAdjustmentOrderByNum  num -> header + "lines" (as above, "nPrice" the new price, qty 1 a goods)
    order/submitPriceAdjustmentOrder data = JSON [{"price", "goods_id"}], active_date (YYYY-MM-DD) -> a new price
                                     change awaiting review; a price must be above 0 and at most the goods'
                                     cap; data = {"id", "num"}
    order/scanCode types "3"         inputCode -> data = {"list": [goods + "high_price" (its cap, "" if none)]}
    order/recordOrderList            status, page -> data = {"lists": [{"id", "number", "crdate", "total_goods",
                                     "quantity"}]}
    order/recordOrderByNum           id -> data = {"info": {"id", "number", "crdate", "tstamp", "total_goods",
                                     "actual_num"}, "lists": [{"code", "name", "inputCode", "thumb_img", "qpc",
                                     "qpcStr", "minMunit", "store_qty", "actual_num", "different_num" (counted - store),
                                     "retail_price",
                                     "distribution_price", "profit", "profit_rate", "seven_days_sells",
                                     "store_cate_rank", "head_cate_rank"}]}
    order/submitRecordOrder          data = JSON [{"goods_code", "num", "actual_num", "seven_days_sells",
                                     "store_cate_rank", "head_cate_rank"}], id ("0" = new), status ("0" save,
                                     "1" done); a done registration can't change. data = {"id"}
    order/scanCode types "5"         inputCode, is_formal -> data = {"list": [goods + "profit" (retail - distribution
                                     price), "profit_rate" (share of retail), "seven_days_sells", "store_cate_rank",
                                     "head_cate_rank"]}
    order/directOrderList            status, page -> data = {"lists": [{"id", "number", "crdate", "total_goods",
                                     "quantity", "money", "supplier_name"}]}
    order/directOrderByNum           id -> data = {"info": {"id", "number", "supplier_name", "supplier_code",
                                     "total_goods", "tstamp", "quantity", "money"}, "lists": [receipt line]}
    order/getSupplier                keyword (part of a code or name; empty = all) -> data = {"lists": [{"code",
                                     "name"}]}
    order/scanDirectGoods            supplierCode, inputCode -> data = {"lists": [{"code", "name", "inputCode",
                                     "thumb_img", "qpc", "qpcStr", "alwmodprc", "quantity" (one qpc), "price",
                                     "money", "purchasePrice"}]} when the supplier delivers those goods
    order/submitDirectDeliveryOrder  data = JSON [{"code", "price", "quantity", "money", ...}], id ("0" = new),
                                     status ("0" save, "1" send), supplier_code, supplier_name; a sent receipt
                                     can't change; the price of goods whose alwmodprc isn't "1" stays the
                                     supplier's; totals are counted from the lines. data = {"id"}
"""
import datetime
import json
import time

from routes.orders import SCAN_TYPES, money, now
from server import ApiError, require_user, route

PAGE_SIZE = 10
REVIEW_TYPES = {'1700': '0', '300': '1'}


def find_goods(state, code):
    return next((g for g in state['goods'] if code and code in (g['code'], g['inputCode'])), None)


def next_id(records):
    return str(max([int(r['id']) for r in records] + [0]) + 1)


def page_of(rows, params, first=0):
    try:
        page = max(int(params.get('page') or first), first) - first
    except ValueError:
        raise ApiError('页码不正确')
    rows = sorted(rows, key=lambda r: int(r['id']), reverse=True)
    return rows[page * PAGE_SIZE:(page + 1) * PAGE_SIZE]


def store_records(state, key, user):
    return [r for r in state.setdefault(key, []) if r['store'] == user['store']]


def find_record(state, key, user, field, value):
    record = next((r for r in store_records(state, key, user) if r[field] == value), None)
    if record is None:
        raise ApiError('单据不存在')
    return record


def parse_rows(params):
    try:
        rows = json.loads(params.get('data') or '')
    except ValueError:
        raise ApiError('数据格式错误')
    if not isinstance(rows, list) or not rows or not all(isinstance(r, dict) for r in rows):
        raise ApiError('请先添加商品')
    return rows


def number(value, message):
    try:
        return float(value)
    except (TypeError, ValueError):
        raise ApiError(message)


def whole(value, message):
    try:
        return int(value)
    except (TypeError, ValueError):
        raise ApiError(message)


def scanned(params, state):
    goods = find_goods(state, params.get('inputCode', '').strip())
    if goods is None:
        raise ApiError('未找到该商品')
    return dict(goods)


def new_doc_number(prefix, records):
    return '%s%s%04d' % (prefix, time.strftime('%Y%m%d'), int(next_id(records)))


# ---- stock adjustments and price changes (reviewed by head office) ----

def review_status(params):
    if params.get('type') not in REVIEW_TYPES:
        raise ApiError('类型不正确')
    return REVIEW_TYPES[params['type']]


def review_line(goods, qty, reason_name='', new_price=None):
    price = float(goods.get('singlePrice') or 0)
    line = {'code': goods['code'], 'name': goods['name'], 'inputCode': goods['inputCode'], 'image': goods['image'],
            'thumb_img': goods['thumb_img'], 'qpc': int(goods['qpc']), 'qpcStr': goods['qpcStr'],
            'minMunit': goods['minMunit'], 'munit': goods['munit'], 'price': price, 'singlePrice': price,
            'qty': qty, 'total': money((new_price if new_price is not None else price) * qty),
            'reasonName': reason_name}
    if new_price is not None:
        line['nPrice'] = '%.2f' % new_price
    return line


def review_header(doc, lines):
    return {'billId': doc['id'], 'num': doc['num'], 'state': doc['status'], 'created': doc['created'],
            'lastModified': doc['lastModified'], 'recCnt': len(lines), 'qty': sum(l['qty'] for l in lines),
            'total': money(sum(l['total'] for l in lines))}


def adjustment_lines(state, doc):
    return [review_line(find_goods(state, l['goods_code']), int(l['num']), l['reasonName']) for l in doc['lines']]


def price_lines(state, doc):
    goods = {g['id']: g for g in state['goods']}
    return [review_line(goods[l['goods_id']], 1, new_price=float(l['price'])) for l in doc['lines']]


@route('order', 'stockAdjustmentOrderList')
def adjustment_list(params, state):
    user = require_user(params, state)
    status = review_status(params)
    docs = [d for d in store_records(state, 'stock_adjustments', user) if d['status'] == status]
    return 1, 'ok', {'list': [review_header(d, adjustment_lines(state, d)) for d in page_of(docs, params)]}


@route('order', 'stockAdjustmentOrderByNum')
def adjustment_info(params, state):
    user = require_user(params, state)
    doc = find_record(state, 'stock_adjustments', user, 'num', params.get('num', ''))
    lines = adjustment_lines(state, doc)
    return 1, 'ok', dict(review_header(doc, lines), lines=lines)


@route('order', 'stockAdjustmentReason')
def adjustment_reasons(params, state):
    require_user(params, state)
    return 1, 'ok', {'list': state['stock_adjust_reasons']}


@route('order', 'submitStockAdjustmentOrder')
def submit_adjustment(params, state):
    user = require_user(params, state)
    lines = []
    for row in parse_rows(params):
        goods = find_goods(state, str(row.get('goods_code') or ''))
        if goods is None:
            raise ApiError('商品不存在')
        num = whole(row.get('num'), '数量不正确')
        if num == 0:
            raise ApiError('调整数量不能为0')
        reason = next((r for r in state['stock_adjust_reasons'] if row.get('reasonCode') == r['code']), None)
        if reason is None:
            raise ApiError('请选择调整原因')
        lines.append({'goods_code': goods['code'], 'num': num, 'reasonCode': reason['code'],
                      'reasonName': reason['name']})
    docs = state.setdefault('stock_adjustments', [])
    stamp = now()
    doc = {'id': next_id(docs), 'num': new_doc_number('TZ', docs), 'store': user['store'], 'status': '0',
           'created': stamp, 'lastModified': stamp, 'lines': lines}
    docs.append(doc)
    return 1, '提交成功', {'id': doc['id'], 'num': doc['num']}


SCAN_TYPES['2'] = lambda params, state: (1, 'ok', {'list': [scanned(params, state)]})


@route('order', 'priceAdjustmentOrderList')
def price_list(params, state):
    user = require_user(params, state)
    status = review_status(params)
    docs = [d for d in store_records(state, 'price_adjustments', user) if d['status'] == status]
    return 1, 'ok', {'list': [review_header(d, price_lines(state, d)) for d in page_of(docs, params)]}


@route('order', 'priceAdjustmentOrderByNum')
def price_info(params, state):
    user = require_user(params, state)
    doc = find_record(state, 'price_adjustments', user, 'num', params.get('num', ''))
    lines = price_lines(state, doc)
    return 1, 'ok', dict(review_header(doc, lines), lines=lines, active_date=doc['active_date'])


@route('order', 'submitPriceAdjustmentOrder')
def submit_price(params, state):
    user = require_user(params, state)
    try:
        active = datetime.datetime.strptime(params.get('active_date', ''), '%Y-%m-%d').strftime('%Y-%m-%d')
    except ValueError:
        raise ApiError('请选择生效日期')
    lines = []
    for row in parse_rows(params):
        goods = next((g for g in state['goods'] if g['id'] == str(row.get('goods_id'))), None)
        if goods is None:
            raise ApiError('商品不存在')
        price = number(row.get('price'), '请输入调整价')
        cap = state['price_caps'].get(goods['code'])
        if price <= 0 or (cap and price > float(cap)):
            raise ApiError('%s 调整价不能超过%s' % (goods['name'], cap) if cap else '调整价不正确')
        lines.append({'goods_id': goods['id'], 'price': '%.2f' % price})
    docs = state.setdefault('price_adjustments', [])
    stamp = now()
    doc = {'id': next_id(docs), 'num': new_doc_number('TJ', docs), 'store': user['store'], 'status': '0',
           'created': stamp, 'lastModified': stamp, 'active_date': active, 'lines': lines}
    docs.append(doc)
    return 1, '提交成功', {'id': doc['id'], 'num': doc['num']}


def scan_price(params, state):
    goods = scanned(params, state)
    goods['high_price'] = state['price_caps'].get(goods['code'], '')
    return 1, 'ok', {'list': [goods]}


SCAN_TYPES['3'] = scan_price


# ---- product registration ----

def rank(goods_list, goods, sales):
    peers = [g for g in goods_list if g['category'] == goods['category']]
    return str(1 + sum(1 for g in peers if sales(g) > sales(goods)))


def sales_figures(state, goods):
    store_sales = lambda g: int(state['goods_sales'].get(g['code'], 0))
    head_sales = lambda g: int(g.get('salecount') or 0)
    return {'seven_days_sells': str(store_sales(goods)), 'store_cate_rank': rank(state['goods'], goods, store_sales),
            'head_cate_rank': rank(state['goods'], goods, head_sales)}


def profit(goods):
    retail, distribution = float(goods['singlePrice']), float(goods['price'])
    return '%.2f' % (retail - distribution), round((retail - distribution) / retail, 4) if retail else 0.0


def scan_registration(params, state):
    goods = scanned(params, state)
    goods['profit'], goods['profit_rate'] = profit(goods)
    goods.update(sales_figures(state, goods))
    return 1, 'ok', {'list': [goods]}


SCAN_TYPES['5'] = scan_registration


def registration_line(state, line):
    goods = find_goods(state, line['goods_code'])
    gain, rate = profit(goods)
    return {'code': goods['code'], 'name': goods['name'], 'inputCode': goods['inputCode'],
            'thumb_img': goods['thumb_img'], 'qpc': goods['qpc'], 'qpcStr': goods['qpcStr'],
            'minMunit': goods['minMunit'], 'store_qty': str(line['num']), 'actual_num': line['actual_num'],
            'different_num': str(line['actual_num'] - line['num']), 'retail_price': float(goods['singlePrice']),
            'distribution_price': goods['price'], 'profit': gain,
            'profit_rate': rate, 'seven_days_sells': line['seven_days_sells'],
            'store_cate_rank': line['store_cate_rank'], 'head_cate_rank': line['head_cate_rank']}


def registration_header(reg):
    return {'id': reg['id'], 'number': reg['number'], 'crdate': reg['crdate'], 'tstamp': reg['tstamp'],
            'total_goods': str(len(reg['lines'])), 'quantity': str(sum(l['actual_num'] for l in reg['lines'])),
            'actual_num': str(sum(l['actual_num'] for l in reg['lines']))}


def status_of(params):
    status = params.get('status')
    if status not in ('0', '1'):
        raise ApiError('状态不正确')
    return status


@route('order', 'recordOrderList')
def registration_list(params, state):
    user = require_user(params, state)
    status = status_of(params)
    regs = [r for r in store_records(state, 'registrations', user) if r['status'] == status]
    return 1, 'ok', {'lists': [registration_header(r) for r in page_of(regs, params, 1)]}


@route('order', 'recordOrderByNum')
def registration_info(params, state):
    user = require_user(params, state)
    reg = find_record(state, 'registrations', user, 'id', params.get('id', ''))
    return 1, 'ok', {'info': registration_header(reg), 'lists': [registration_line(state, l) for l in reg['lines']]}


@route('order', 'submitRecordOrder')
def submit_registration(params, state):
    user = require_user(params, state)
    status = status_of(params)
    lines = []
    for row in parse_rows(params):
        goods = find_goods(state, str(row.get('goods_code') or ''))
        if goods is None:
            raise ApiError('商品不存在')
        actual = whole(row.get('actual_num'), '数量不正确')
        if actual < 0:
            raise ApiError('数量不正确')
        lines.append({'goods_code': goods['code'], 'num': whole(row.get('num'), '库存不正确'), 'actual_num': actual,
                      'seven_days_sells': str(row.get('seven_days_sells') or '0'),
                      'store_cate_rank': str(row.get('store_cate_rank') or '0'),
                      'head_cate_rank': str(row.get('head_cate_rank') or '0')})
    regs = state.setdefault('registrations', [])
    if params.get('id', '0') in ('', '0'):
        reg = {'id': next_id(regs), 'number': new_doc_number('DJ', regs), 'store': user['store'], 'crdate': now()}
        regs.append(reg)
    else:
        reg = find_record(state, 'registrations', user, 'id', params['id'])
        if reg['status'] == '1':
            raise ApiError('登记单已完成，不能修改')
    reg.update(status=status, tstamp=now(), lines=lines)
    return 1, '提交成功' if status == '1' else '保存成功', {'id': reg['id']}


# ---- direct-delivery receiving ----

def supplier_goods(state, supplier_code, goods):
    supplier = next((s for s in state['suppliers'] if s['code'] == supplier_code), None)
    if supplier is None:
        raise ApiError('供应商不存在')
    return next((item for item in supplier['goods'] if item['goods_code'] == goods['code']), None)


def delivery_line(state, goods, item, price, quantity, line_money):
    return {'code': goods['code'], 'name': goods['name'], 'inputCode': goods['inputCode'],
            'thumb_img': goods['thumb_img'], 'qpc': goods['qpc'], 'qpcStr': goods['qpcStr'],
            'alwmodprc': item['alwmodprc'], 'quantity': str(quantity), 'price': price, 'money': line_money,
            'purchasePrice': item['purchasePrice']}


def delivery_lines(state, receipt):
    lines = []
    for line in receipt['lines']:
        goods = find_goods(state, line['code'])
        item = supplier_goods(state, receipt['supplier_code'], goods)
        lines.append(delivery_line(state, goods, item, line['price'], line['quantity'], line['money']))
    return lines


def delivery_header(receipt):
    return {'id': receipt['id'], 'number': receipt['number'], 'crdate': receipt['crdate'], 'tstamp': receipt['tstamp'],
            'supplier_name': receipt['supplier_name'], 'supplier_code': receipt['supplier_code'],
            'total_goods': str(len(receipt['lines'])), 'quantity': str(sum(l['quantity'] for l in receipt['lines'])),
            'money': '%.2f' % sum(float(l['money']) for l in receipt['lines'])}


@route('order', 'directOrderList')
def delivery_list(params, state):
    user = require_user(params, state)
    status = status_of(params)
    receipts = [r for r in store_records(state, 'direct_deliveries', user) if r['status'] == status]
    return 1, 'ok', {'lists': [delivery_header(r) for r in page_of(receipts, params, 1)]}


@route('order', 'directOrderByNum')
def delivery_info(params, state):
    user = require_user(params, state)
    receipt = find_record(state, 'direct_deliveries', user, 'id', params.get('id', ''))
    return 1, 'ok', {'info': delivery_header(receipt), 'lists': delivery_lines(state, receipt)}


@route('order', 'getSupplier')
def suppliers(params, state):
    require_user(params, state)
    keyword = params.get('keyword', '').strip()
    return 1, 'ok', {'lists': [{'code': s['code'], 'name': s['name']} for s in state['suppliers']
                               if keyword in s['code'] or keyword in s['name']]}


@route('order', 'scanDirectGoods')
def scan_direct_goods(params, state):
    require_user(params, state)
    goods = scanned(params, state)
    item = supplier_goods(state, params.get('supplierCode', ''), goods)
    if item is None:
        raise ApiError('该供应商不供应此商品')
    qpc = int(goods['qpc'])
    price = item['purchasePrice']
    return 1, 'ok', {'lists': [delivery_line(state, goods, item, price, qpc, '%.2f' % (float(price) * qpc))]}


@route('order', 'submitDirectDeliveryOrder')
def submit_delivery(params, state):
    user = require_user(params, state)
    status = status_of(params)
    supplier = next((s for s in state['suppliers'] if s['code'] == params.get('supplier_code')), None)
    if supplier is None:
        raise ApiError('请选择供应商')
    lines = []
    for row in parse_rows(params):
        goods = find_goods(state, str(row.get('code') or ''))
        item = goods and supplier_goods(state, supplier['code'], goods)
        if item is None:
            raise ApiError('该供应商不供应此商品')
        quantity = whole(row.get('quantity'), '数量不正确')
        if quantity < 1:
            raise ApiError('数量不正确')
        price = number(row.get('price'), '单价不正确')
        if item['alwmodprc'] != '1' and abs(price - float(item['purchasePrice'])) > 0.005:
            raise ApiError('%s 不允许修改进价' % goods['name'])
        line_money = number(row.get('money'), '金额不正确')
        lines.append({'code': goods['code'], 'price': '%.4f' % price, 'quantity': quantity,
                      'money': '%.2f' % line_money})
    receipts = state.setdefault('direct_deliveries', [])
    if params.get('id', '0') in ('', '0'):
        receipt = {'id': next_id(receipts), 'number': new_doc_number('ZS', receipts), 'store': user['store'],
                   'crdate': now()}
        receipts.append(receipt)
    else:
        receipt = find_record(state, 'direct_deliveries', user, 'id', params['id'])
        if receipt['status'] == '1':
            raise ApiError('收货单已发送，不能修改')
    receipt.update(status=status, tstamp=now(), supplier_code=supplier['code'], supplier_name=supplier['name'],
                   lines=lines)
    return 1, '发送成功' if status == '1' else '保存成功', {'id': receipt['id']}
